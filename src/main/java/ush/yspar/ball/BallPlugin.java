/*
 * Sets up a beach-ball hunt plugin on enable. It builds one shared BallStructure and passes it to
 * the command executor and the block/interact listener. It then prepares the config and, when the
 * config turns it on, the database. Config and database are set up before users are created for
 * players already online, so the user table exists before rows are inserted.
 */
package ush.yspar.ball;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ush.yspar.ball.commands.BallCommand;
import ush.yspar.ball.configuration.Configuration;
import ush.yspar.ball.database.Database;
import ush.yspar.ball.handler.BallHandler;
import ush.yspar.ball.handler.JoinHandler;
import ush.yspar.ball.structure.BallStructure;
import ush.yspar.ball.structure.UserStructure;
import ush.yspar.ball.tasks.UpdateTask;

public final class BallPlugin extends JavaPlugin {
    private BallStructure ballManager;

    @Override
    public void onEnable() {
        ballManager = new BallStructure(this);
        this.getCommand("ball").setExecutor(new BallCommand(ballManager, this));
        this.getServer().getPluginManager().registerEvents(new JoinHandler(), this);
        this.getServer().getPluginManager().registerEvents(new BallHandler(ballManager), this);
        // Config is loaded after the listeners are registered; handlers read Configuration only
        // when an event fires, so this order holds as long as no event arrives during enable.
        registerConfig();
        registerDatabase();
        // Players online before the plugin enabled had no join.
        Bukkit.getOnlinePlayers().forEach(player -> UserStructure.createUser(player.getName(), player.getAddress().getHostName()));
        System.out.print("Plugin " + this.getName() + " success loading.");
    }

    public void registerConfig() {
        createBallFile();
        // The plugin folder is passed before load, and config.json is read from inside it.
        Configuration.init(new File("./plugins/" + this.getName()));
        Configuration.load("./plugins/" + this.getName() + "/config.json");
        // Writes the loaded instance back to the same config.json path.
        Configuration.getInstance().toFile("./plugins/" + this.getName() + "/config.json");
    }

    public void registerDatabase() {
        // With the database flag off, no table is created, no users are loaded and the update task
        // is not scheduled.
        if (Configuration.getInstance().database.enable) {
            // Each claimed location is stored in one TEXT column; User joins them with ';' on
            // write and splits them again on read.
            Database.getInst().executeUpdate("CREATE TABLE IF NOT EXISTS `scBall_user` (`id` int(11) NOT NULL AUTO_INCREMENT PRIMARY KEY, `name` varchar(32) NOT NULL, `uuid` char(36) NOT NULL, `claimedBallLocations` TEXT NOT NULL, `claimedBallsCount` int(11) NOT NULL);");
            UserStructure.loadUsers();
            // Starts with no delay and repeats every 1200 ticks, which is 60 seconds at the
            // standard 20 ticks per second, off the main server thread.
            new UpdateTask().runTaskTimerAsynchronously(this, 0, 1200);
        }
    }

    private void createBallFile() {
        File file = new File(getDataFolder(), "ball.yml");
        // saveResource is called with overwrite false and only when the file is missing, so an
        // edited ball.yml on disk is kept.
        if (!file.exists()) {
            saveResource("ball.yml", false);
        }
    }
}
