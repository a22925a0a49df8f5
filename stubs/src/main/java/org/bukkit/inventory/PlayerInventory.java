// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;

/** 36 slots; the first is the main hand. */
public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    /** Puts a copy of each stack into the first empty slot; what finds none is dropped. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] == null) {
                    slots[i] = item.clone();
                    break;
                }
            }
        }
    }

    public ItemStack getItemInMainHand() {
        return slots[0] != null ? slots[0] : new ItemStack(Material.AIR, 0);
    }

    public void setItemInMainHand(ItemStack item) {
        slots[0] = item == null || item.getAmount() < 1 ? null : item;
    }

    public List<ItemStack> getContents() {
        return Arrays.stream(slots).filter(Objects::nonNull).toList();
    }
}
