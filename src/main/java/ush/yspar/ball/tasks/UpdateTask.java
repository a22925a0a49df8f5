/*
 * Each run calls updateData on the cached User of every online player, looked up by name.
 */
package ush.yspar.ball.tasks;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

import ush.yspar.ball.structure.UserStructure;

public class UpdateTask extends BukkitRunnable {

    @Override
    public void run() {
        Bukkit.getOnlinePlayers().forEach(player -> UserStructure.getUser(player.getName()).updateData());
    }
}
