// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /** A missing or unreadable file loads empty; why it could not be read is printed. */
    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> map = null;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                map = new Yaml().load(reader);
            } catch (IOException | RuntimeException e) {
                System.out.println("Cannot load " + file + ": " + e);
            }
        }
        return new YamlConfiguration(map != null ? map : new LinkedHashMap<>());
    }
}
