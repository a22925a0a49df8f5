// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File dataFolder;
    private final Map<String, Command> commands = new HashMap<>();

    /** Called by the server that loads the plugin, with what its plugin.yml says. */
    @SuppressWarnings("unchecked")
    public final void init(Server server, Map<String, Object> description, File dataFolder) {
        this.server = server;
        this.name = (String) description.get("name");
        this.dataFolder = dataFolder;
        Map<String, Map<String, Object>> commandsOfYml = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        commandsOfYml.forEach((command, values) -> commands.put(command, new Command((String) values.get("usage"))));
    }

    public void onEnable() {
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** Copies a resource of the plugin into its data folder; an existing file is kept unless replace is set. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().severe("Could not save " + out + ": " + e);
        }
    }
}
