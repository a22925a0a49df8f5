/*
 * Keeps an in-memory list of ball locations and an optional reward item, both stored in ball.yml
 * in the plugin's data folder. The constructor loads locations first, which sets ballConfig, and
 * then reads the reward from that same configuration. The add, remove and check methods change
 * only the list. The two save methods write their own key into the shared ballConfig and then save
 * the whole file, so each save also writes whatever the other part last put there.
 */
package ush.yspar.ball.structure;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

import ush.yspar.ball.BallPlugin;

public class BallStructure {
    private BallPlugin plugin;
    private List<Location> ballLocations;
    private File ballFile;
    /**
     * Replaced on every loadBallLocations call; both save methods write into whichever instance is
     * current.
     */
    private FileConfiguration ballConfig;
    private ItemStack rewardItem;

    public BallStructure(BallPlugin plugin) {
        this.plugin = plugin;
        this.ballLocations = new ArrayList<>();
        this.ballFile = new File(plugin.getDataFolder(), "ball.yml");
        // loadBallLocations reads ball.yml first because both loaders read from it.
        loadBallLocations();
        loadRewardItem();
    }

    public void addBallLocation(Location location) {
        ballLocations.add(location);
    }

    /**
     * Location equality compares world, coordinates, yaw and pitch exactly, so only an identical
     * location is found or removed.
     */
    public boolean removeBallLocation(Location location) {
        return ballLocations.remove(location);
    }

    public boolean isBallLocation(Location location) {
        return ballLocations.contains(location);
    }

    public void loadBallLocations() {
        // ball.yml is read again and replaces the list, so a reload doubles nothing and sees edits
        // to the file. A missing ball.yml loads empty, and a missing key gives an empty list.
        this.ballConfig = YamlConfiguration.loadConfiguration(ballFile);
        ballLocations.clear();
        List<String> locationStrings = ballConfig.getStringList("ballLocations");
        for (String locString : locationStrings) {
            // Stored as "world,x,y,z"
            String[] parts = locString.split(",");
            // Entries without exactly four parts are skipped; a coordinate that is not a number
            // throws NumberFormatException, which ends the load.
            if (parts.length == 4) {
                String worldName = parts[0];
                double x = Double.parseDouble(parts[1]);
                double y = Double.parseDouble(parts[2]);
                double z = Double.parseDouble(parts[3]);
                // Bukkit.getWorld gives null when no world of that name is loaded, and the
                // location is still added with a null world.
                Location loc = new Location(Bukkit.getWorld(worldName), x, y, z);
                ballLocations.add(loc);
            }
        }
    }

    /**
     * Returns the live list, so callers' changes alter the stored set and are written by the next
     * save.
     */
    public List<Location> getBallLocations() {
        return ballLocations;
    }

    public void saveBallLocations() {
        List<String> locationStrings = new ArrayList<>();
        for (Location loc : ballLocations) {
            // Example: world "world" at 10.0, 64.0, -5.0 becomes "world,10.0,64.0,-5.0", which the
            // loader splits back into four parts.
            String locString = loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ();
            locationStrings.add(locString);
        }
        // Replaces the whole key, so removed locations drop out of the file.
        ballConfig.set("ballLocations", locationStrings);
        try {
            ballConfig.save(ballFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save ball locations to ball.yml!");
            e.printStackTrace();
        }
    }

    public void saveRewardItem() {
        if (rewardItem != null) {
            Map<String, Object> itemMap = rewardItem.serialize();
            ballConfig.set("ballReward.item", itemMap);
            try {
                ballConfig.save(ballFile);
                plugin.getLogger().info("Successfully saved ball reward to ball.yml: " + itemMap.toString());
            } catch (IOException e) {
                plugin.getLogger().severe("Could not save ball reward to ball.yml!");
                e.printStackTrace();
            }
        } else {
            plugin.getLogger().warning("Reward item is null, cannot save to ball.yml.");
        }
    }

    private void loadRewardItem() {
        if (ballConfig.contains("ballReward.item")) {
            try {
                // Turns the stored section back into a map for ItemStack.deserialize; on any
                // exception rewardItem keeps its previous value.
                Map<String, Object> itemMap = ballConfig.getConfigurationSection("ballReward.item").getValues(true);
                rewardItem = ItemStack.deserialize(itemMap);
                plugin.getLogger().info("Successfully loaded ball reward from ball.yml: " + (rewardItem != null ? rewardItem.toString() : "null"));
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to load reward item from ball.yml!");
                e.printStackTrace();
            }
        }
    }

    /**
     * Changes memory only; saveRewardItem must be called for ball.yml to keep the item.
     */
    public void setRewardItem(ItemStack item) {
        rewardItem = item;
    }

    public ItemStack getRewardItem() {
        return rewardItem;
    }

}
