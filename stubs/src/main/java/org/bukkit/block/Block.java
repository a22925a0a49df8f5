// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
    private final Material type;
    private final Location location;

    public Block(Material type, Location location) {
        this.type = type;
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public Object getState() {
        // Gives null for every other block; Bukkit gives each block a BlockState.
        return type == Material.PLAYER_HEAD || type == Material.PLAYER_WALL_HEAD ? new Skull() : null;
    }
}
