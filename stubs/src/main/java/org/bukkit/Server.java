// Stand-in for a Bukkit server: loads the plugin that plugin.yml names into the world "world"
// and plays what players do, typed as lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final World world = new World("world");
    final Map<String, Player> players = new ConcurrentHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final CommandSender console = new CommandSender("console");
    private final JavaPlugin plugin;
    private final Path worldFile;

    /** Loads the world and the plugin as a server run in the folder does: its data folder is plugins/<name> there. */
    public Server(File folder) throws Exception {
        // Each new server replaces the last one here; Bukkit.setServer refuses a second server.
        Bukkit.server = this;
        worldFile = new File(folder, "world/blocks.txt").toPath();
        if (Files.exists(worldFile)) {
            for (String line : Files.readAllLines(worldFile)) {
                String[] words = line.split(" ");
                world.blocks.put(location(words), new Block(Material.valueOf(words[1]), location(words)));
            }
        }
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        System.out.println(); // ends the line that the plugin's print leaves open
    }

    /** Runs in the current folder and plays the lines of standard input until "stop" or their end. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
        server.stop();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Tasks run on one background thread, with a tick taken as 50 ms; a Bukkit server runs timer
     * tasks on its main thread.
     */
    public void runTaskTimer(Runnable task, long delayTicks, long periodTicks) {
        scheduler.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delayTicks * 50, periodTicks * 50, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        scheduler.shutdownNow();
    }

    /** Plays one line: what it does is listed in the README. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (words[0].startsWith("/")) {
                dispatch(console, words, 0);
            } else if (words.length > 1 && words[1].startsWith("/")) {
                dispatch(player(words[0]), words, 1);
            } else {
                switch (words[0]) {
                    case "join" -> pluginManager.callEvent(new PlayerJoinEvent(players.computeIfAbsent(words[1], Player::new)));
                    case "op" -> player(words[1]).setOp(true);
                    case "hold" -> hold(player(words[1]), line.trim().split(" +", 5));
                    case "place" -> place(player(words[1]), location(words), line.endsWith(" wall"));
                    case "click", "leftclick" -> pluginManager.callEvent(new PlayerInteractEvent(player(words[1]),
                            words[0].equals("click") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK, world.blocks.get(location(words))));
                    case "break" -> breakBlock(player(words[1]), location(words));
                    case "inv" -> printInventory(player(words[1]));
                    case "" -> { }
                    default -> System.out.println("Unknown line: " + line);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot do \"" + line + "\": " + e);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        Command command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length))) {
            // Sent exactly as written here; Bukkit replaces <command> with the label, sends each
            // line separately and sends nothing for an empty usage.
            sender.sendMessage(command.getUsage());
        }
    }

    private Player player(String name) {
        return Objects.requireNonNull(players.get(name), name + " is not online");
    }

    private Location location(String[] words) {
        return new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    private void hold(Player player, String[] words) {
        ItemStack stack = new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]));
        if (words.length > 4) {
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(words[4].replace('&', '§'));
            stack.setItemMeta(meta);
        }
        player.getInventory().setItemInMainHand(stack);
    }

    private void place(Player player, Location location, boolean wall) {
        ItemStack hand = player.getInventory().getItemInMainHand();
        if (hand.getType() == Material.AIR) {
            throw new IllegalArgumentException(player.getName() + " holds nothing");
        }
        Block block = new Block(wall && hand.getType() == Material.PLAYER_HEAD ? Material.PLAYER_WALL_HEAD : hand.getType(), location);
        world.blocks.put(location, block);
        saveWorld();
        pluginManager.callEvent(new BlockPlaceEvent(block, hand, player));
        hand.setAmount(hand.getAmount() - 1);
        player.getInventory().setItemInMainHand(hand);
    }

    private void breakBlock(Player player, Location location) {
        Block block = Objects.requireNonNull(world.blocks.get(location), "no block there");
        // The block is removed whatever the listeners do; on a Bukkit server a cancelled
        // BlockBreakEvent leaves the block in place.
        pluginManager.callEvent(new BlockBreakEvent(block, player));
        world.blocks.remove(location);
        saveWorld();
    }

    /** Keeps the blocks in world/blocks.txt, a line "block TYPE X Y Z" each, for the next start. */
    private void saveWorld() {
        try {
            Files.createDirectories(worldFile.getParent());
            Files.write(worldFile, world.blocks.values().stream().map(block -> "block " + block.getType() + " " + (int) block.getLocation().getX()
                    + " " + (int) block.getLocation().getY() + " " + (int) block.getLocation().getZ()).toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void printInventory(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            String textures = !(item.getItemMeta() instanceof SkullMeta skull) ? ""
                    : skull.getProfile() != null && skull.getProfile().getProperties().containsKey("textures") ? ", textures" : ", no textures";
            System.out.println("[" + player.getName() + "] inv: " + item.getType() + " x" + item.getAmount() + " \"" + item.getItemMeta().getDisplayName() + "\"" + textures);
        }
    }
}
