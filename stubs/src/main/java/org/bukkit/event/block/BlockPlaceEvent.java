// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent {
    private final ItemStack itemInHand;

    public BlockPlaceEvent(Block block, ItemStack itemInHand, Player player) {
        super(block, player);
        this.itemInHand = itemInHand;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }
}
