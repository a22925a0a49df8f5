/*
 * Caches User objects in two static concurrent maps, one keyed by UUID and one by lower-cased
 * name. addUser and loadUsers fill both maps together, and getUser looks users up by name only.
 */
package ush.yspar.ball.structure;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import ush.yspar.ball.database.Database;
import ush.yspar.ball.object.User;

public class UserStructure {
    private static final Map<UUID, User> usersByUUID = new ConcurrentHashMap<>();
    // Keyed by lower-cased name
    private static final Map<String, User> usersByName = new ConcurrentHashMap<>();

    public static User getUser(String name) {
        return usersByName.get(name.toLowerCase());
    }

    public static void addUser(User user) {
        usersByUUID.put(user.getUUID(), user);
        usersByName.put(user.getName().toLowerCase(), user);
    }

    /**
     * Checks only the name map, so "Steve" is not created again when "steve" is cached.
     */
    public static void createUser(String name, String ip) {
        if (!usersByName.containsKey(name.toLowerCase())) {
            addUser(new User(name, ip));
        }
    }

    /**
     * A row with an already cached UUID or name replaces that entry; an exception stops the loop
     * and keeps the rows read so far.
     */
    public static void loadUsers() {
        Database.getInst().executeQuery("SELECT * FROM `scBall_user`", rs -> {
            try {
                while (rs.next()) {
                    final User user = new User(rs);
                    usersByUUID.put(user.getUUID(), user);
                    usersByName.put(user.getName().toLowerCase(), user);
                }
            } catch (Exception e) { e.printStackTrace(); }
        });
    }
}
