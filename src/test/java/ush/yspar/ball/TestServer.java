package ush.yspar.ball;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;

/** Plays lines in the stand-in server, run in the test's working folder (target/server). */
class TestServer {
    private static final Path FOLDER = Path.of("plugins/scBall");
    private static Server server;

    /** Removes the plugin's folder and the world that earlier tests left. */
    static void clean() throws IOException {
        for (String folder : new String[] {"plugins", "world"}) {
            if (Files.exists(Path.of(folder))) {
                try (Stream<Path> files = Files.walk(Path.of(folder))) {
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
    }

    /** Returns what the lines print; "start" starts a new server in the folder, as a restart does. */
    static String play(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                if (line.equals("start")) {
                    server = new Server(new File("."));
                } else {
                    server.handle(line);
                }
            }
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    static String read(String file) throws IOException {
        return Files.readString(FOLDER.resolve(file));
    }

    static void write(String file, String text) throws IOException {
        Files.createDirectories(FOLDER);
        Files.writeString(FOLDER.resolve(file), text);
    }
}
