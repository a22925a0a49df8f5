package ush.yspar.ball.configuration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Settings read from config.json in the plugin folder. A missing file or a missing key gives the
 * defaults below, and toFile writes every setting back.
 */
public class Configuration {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static Configuration instance = new Configuration();

    public DatabaseSettings database = new DatabaseSettings();
    public Settings settings = new Settings();

    public static class DatabaseSettings {
        // With enable false no connection is made, and players and claims live in memory only.
        public boolean enable = false;
        public String host = "localhost";
        public int port = 3306;
        public String name = "minecraft";
        public String user = "root";
        public String password = "";
    }

    public static class Settings {
        // {CURRENT} is the player's count of claimed balls, {LIST} the number of balls.
        public String claimBall = "&aZnalazles plazowa pilke! &6{CURRENT}&7/&6{LIST}";
        public String claimAllBall = "&aZnalazles wszystkie plazowe pilki! &6Nagroda jest w ekwipunku.";
    }

    public static void init(File folder) {
        folder.mkdirs();
    }

    public static void load(String path) {
        File file = new File(path);
        if (!file.exists()) {
            instance = new Configuration();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            instance = GSON.fromJson(reader, Configuration.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Configuration getInstance() {
        return instance;
    }

    public void toFile(String path) {
        try (Writer writer = Files.newBufferedWriter(Paths.get(path), StandardCharsets.UTF_8)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
