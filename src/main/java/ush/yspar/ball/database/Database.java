/*
 * Runs SQL text over a single JDBC connection that is made again whenever it is missing or closed.
 * Both public methods hold the instance lock, so only one statement runs at a time and two callers
 * cannot each open a connection. Failures are printed, not thrown, so a caller cannot tell a
 * failed update from one that worked.
 */
package ush.yspar.ball.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.Consumer;

import ush.yspar.ball.configuration.Configuration;

/**
 * One shared connection to the MySQL/MariaDB server named in config.json, opened on first use.
 * With database.enable false nothing is sent, and both calls do nothing.
 */
public class Database {
    private static final Database inst = new Database();
    private Connection connection;

    public static Database getInst() {
        return inst;
    }

    private Connection getConnection() throws SQLException {
        // The host, port and name are read only when a connection is made, so changed settings
        // take effect after the current connection closes.
        if (connection == null || connection.isClosed()) {
            Configuration.DatabaseSettings db = Configuration.getInstance().database;
            connection = DriverManager.getConnection("jdbc:mysql://" + db.host + ":" + db.port + "/" + db.name, db.user, db.password);
        }
        return connection;
    }

    public synchronized void executeUpdate(String sql) {
        if (!Configuration.getInstance().database.enable) {
            return;
        }
        try (Statement statement = getConnection().createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void executeQuery(String sql, Consumer<ResultSet> callback) {
        if (!Configuration.getInstance().database.enable) {
            return;
        }
        // The result set is closed as soon as accept returns, so the callback must read its rows
        // there and not keep rs.
        try (Statement statement = getConnection().createStatement(); ResultSet rs = statement.executeQuery(sql)) {
            callback.accept(rs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
