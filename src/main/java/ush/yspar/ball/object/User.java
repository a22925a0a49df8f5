/*
 * Holds one player's ball-hunt progress and keeps it in the scBall_user table. A user built from a
 * name gets a UUID derived from that name and inserts a row at once. A user built from a query row
 * rebuilds the claimed set from the ';'-joined column. Claims are kept as "world,x,y,z" strings,
 * and updateData writes the set and count back by UUID.
 */
package ush.yspar.ball.object;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;

import ush.yspar.ball.database.Database;

public class User {
    private UUID uuid;
    private String name;
    private Set<String> claimedBallLocations; // Przechowujemy lokalizacje jako stringi
    private int claimedBallsCount;

    public User(String name, String ip) {
        // nameUUIDFromBytes is deterministic, so the same name always yields the same UUID, and
        // that UUID is the key used by updateData.
        this(UUID.nameUUIDFromBytes(name.getBytes()), name); // Generujemy UUID z nazwy gracza
    }

    private User(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        this.claimedBallLocations = new HashSet<>();
        this.claimedBallsCount = 0;
        // Every user built through this constructor inserts a new row with an empty location list
        // and a count of 0.
        insert();
    }

    /**
     * No row is inserted here; on SQLException the trace is printed and any field not yet read
     * keeps its default of null or 0.
     */
    public User(ResultSet rs) {
        try {
            this.uuid = UUID.fromString(rs.getString("uuid"));
            this.name = rs.getString("name");

            this.claimedBallLocations = new HashSet<>();
            String serializedLocations = rs.getString("claimedBallLocations");
            if (serializedLocations != null && !serializedLocations.isEmpty()) {
                // Lokalizacje rozdzielone średnikiem, bo same zawierają przecinki
                for (String loc : serializedLocations.split(";")) {
                    this.claimedBallLocations.add(loc);
                }
            }

            this.claimedBallsCount = rs.getInt("claimedBallsCount");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert() {
        Database.getInst().executeUpdate("INSERT INTO `scBall_user` (`name`, `uuid`, `claimedBallLocations`, `claimedBallsCount`) VALUES ('" + escape(getName()) + "', '" + uuid + "', '', 0);");
    }

    public void updateData() {
        String serializedLocations = String.join(";", claimedBallLocations);
        // The ';' join matches the split in the ResultSet constructor; the count is written as a
        // quoted string into the int column.
        Database.getInst().executeUpdate("UPDATE `scBall_user` SET `claimedBallLocations`='" + escape(serializedLocations) + "', `claimedBallsCount`='" + claimedBallsCount + "' WHERE `uuid` ='" + getUUID() + "';");
    }

    // Zabezpiecza wartość przed wstawieniem do zapytania SQL
    private static String escape(String value) {
        // Backslashes are doubled first and then single quotes, for example O'Neil becomes
        // O''Neil.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    public String getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public int getClaimedBallsCount() {
        return claimedBallsCount;
    }

    public boolean hasClaimedBall(Location location) {
        return claimedBallLocations.contains(serializeLocation(location));
    }

    public void claimBall(Location location) {
        // The guard keeps the count equal to the number of distinct claimed locations, apart from
        // what addClaimedBall adds.
        if (!hasClaimedBall(location)) {
            claimedBallLocations.add(serializeLocation(location));
            claimedBallsCount++;
        }
    }

    public void addClaimedBall(int amount) {
        // Raises the count without adding a location.
        claimedBallsCount += amount;
    }

    private String serializeLocation(Location location) {
        // Uses the same format for lookup and storage, for example a block at 10, 64, -3 in world
        // gives "world,10.0,64.0,-3.0".
        return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ();
    }
}
