// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** What a player does. */
public abstract class PlayerEvent {
    private final Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
