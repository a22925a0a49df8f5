/*
 * Checks that the plugin makes and fills its scBall_user table, and that a second JVM rebuilds a
 * player's claims from it alone. The first half runs in this JVM after dropping the table, and
 * calls UpdateTask.run directly before reading the rows instead of waiting for its timer. The
 * second half runs the server's main in the same folder, feeds it lines on standard input and
 * reads all that it printed once input ends.
 */
package ush.yspar.ball;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ush.yspar.ball.TestServer.play;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import ush.yspar.ball.tasks.UpdateTask;

/** Claims kept in MariaDB (127.0.0.1:3306, root, database test), as config.json enables it. */
class DatabaseTest {

    @Test
    void playersAndTheirClaimsAreKeptInTheTable() throws Exception {
        TestServer.clean();
        TestServer.write("config.json", "{\"database\": {\"enable\": true, \"host\": \"127.0.0.1\", \"name\": \"test\", \"user\": \"root\"}}");
        try (Connection db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
            db.createStatement().execute("DROP TABLE IF EXISTS scBall_user");
            play("start");
            PreparedStatement rows = db.prepareStatement("SELECT * FROM scBall_user WHERE name = ?");
            rows.setString(1, "Ola");
            // A SELECT on a missing table would throw, so this also shows that start created the
            // table before any player joined.
            assertFalse(rows.executeQuery().next());

            // The player joins twice; the assertFalse on the next row below shows that this still
            // makes one row.
            play("join Ala", "op Ala", "Ala /ball give", "place Ala 1 64 1", "Ala /ball give", "place Ala 2 64 2",
                    "Ala /ball give", "place Ala 3 64 3", "join Ola", "join Ola", "click Ola 1 64 1", "click Ola 2 64 2");
            new UpdateTask().run();
            ResultSet row = rows.executeQuery();
            assertTrue(row.next());
            assertEquals(UUID.nameUUIDFromBytes("Ola".getBytes()).toString(), row.getString("uuid"));
            // The regex takes the two claimed locations in either order, joined by ';'.
            assertTrue(row.getString("claimedBallLocations").matches("world,(1.0,64.0,1.0;world,2|2.0,64.0,2.0;world,1).0,64.0,\\d.0"));
            assertEquals(2, row.getInt("claimedBallsCount"));
            assertFalse(row.next());
        }
        // A restart in a new JVM, so that the users come from the table alone.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "org.bukkit.Server").directory(new File(".")).redirectErrorStream(true).start();
        server.getOutputStream().write("join Ola\nclick Ola 1 64 1\nclick Ola 3 64 3\n".getBytes(StandardCharsets.UTF_8));
        server.getOutputStream().close();
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The click on ball 1 prints nothing, since it came back as claimed, so the click on ball
        // 3 gives 3/3: two from the table plus this one.
        assertTrue(out.contains("\n[Ola] title:  | §aZnalazles plazowa pilke! §63§7/§63\n"), out);
        // Two claim titles in a row would mean that ball 1 was claimed again.
        assertFalse(out.contains("/§63\n[Ola] title:  | §aZnalazles plazowa"), out);
    }
}
