// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit;

public enum Material {
    AIR, PLAYER_HEAD, PLAYER_WALL_HEAD, STONE, DIAMOND, GOLD_INGOT, EMERALD, CAKE
}
