/*
 * Makes sure every joining player has a User: the name is looked up in UserStructure, and a new
 * user is created only when none is found.
 */
package ush.yspar.ball.handler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ush.yspar.ball.object.User;
import ush.yspar.ball.structure.UserStructure;

public class JoinHandler implements Listener {

    @EventHandler
    public void playerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        User user = UserStructure.getUser(player.getName());
        // Lookup is by player name, so a returning name reuses its existing user.
        if (user == null) {
            // Gracz nie istnieje w UserStructure, więc dodajemy nowego użytkownika
            UserStructure.createUser(player.getName(), player.getAddress().getHostName());
        }
    }
}
