// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;

public class World {
    private final String name;
    final Map<Location, Block> blocks = new ConcurrentHashMap<>();

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
