// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs on another thread after the delay, then every period; both in ticks, 20 to a second. */
    public void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
        plugin.getServer().runTaskTimer(this, delay, period);
    }
}
