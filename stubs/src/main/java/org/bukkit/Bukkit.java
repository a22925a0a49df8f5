// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static World getWorld(String name) {
        return server.world.getName().equals(name) ? server.world : null;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }
}
