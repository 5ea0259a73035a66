/*
 * Stores each state as one row keyed by `key`, the state as JSON text. Every statement uses the
 * connection MySQLManager hands out. The constructor creates the table, so load, save and remove
 * can rely on it. Any SQL failure becomes an IllegalStateException.
 */
package me.DorleTo.InsaneAnnouncer.base.storage.implementations;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import me.DorleTo.InsaneAnnouncer.base.TechPlugin;
import me.DorleTo.InsaneAnnouncer.base.storage.StorageImplementation;
import me.DorleTo.InsaneAnnouncer.base.storage.mysql.MySQLManager;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.Gson;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.GsonBuilder;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonParser;

/**
 * Keeps the states in the MySQL table NAME (columns `key` and `state`, the state as JSON text),
 * created when missing.
 */
public class MySQL implements StorageImplementation {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final MySQLManager manager;
    private final String table;

    public MySQL(TechPlugin plugin, String name) {
        this.manager = plugin.getMySQLManager();
        // Backticks quote the name as a table identifier.
        this.table = "`" + name + "`";
        // The key is the primary key, so there is at most one row per key.
        execute("CREATE TABLE IF NOT EXISTS " + table + " (`key` VARCHAR(191) NOT NULL PRIMARY KEY, `state` LONGTEXT NOT NULL)");
    }

    /**
     * Ordered by key length, then key, so numeric keys come in numeric order.
     */
    @Override
    public Map<String, JsonObject> load() {
        Map<String, JsonObject> states = new LinkedHashMap<>();
        // Sorting by length first puts "9", "10", "100" in numeric order, where a plain text sort
        // gives "10", "100", "9".
        try (PreparedStatement statement = manager.getConnection().prepareStatement("SELECT `key`, `state` FROM " + table + " ORDER BY LENGTH(`key`), `key`");
             ResultSet result = statement.executeQuery()) {
            while (result.next()) {
                // Every stored state must parse as a JSON object.
                states.put(result.getString(1), JsonParser.parseString(result.getString(2)).getAsJsonObject());
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read table " + table, e);
        }
        return states;
    }

    @Override
    public void save(String key, JsonObject state) {
        // REPLACE inserts the row, or overwrites the row that has the same primary key.
        execute("REPLACE INTO " + table + " (`key`, `state`) VALUES (?, ?)", key, GSON.toJson(state));
    }

    @Override
    public void remove(String key) {
        execute("DELETE FROM " + table + " WHERE `key` = ?", key);
    }

    /**
     * The values bind to the placeholders in order, starting at index 1.
     */
    private void execute(String sql, String... values) {
        // Only the statement is closed here; MySQLManager keeps the connection for later calls.
        try (PreparedStatement statement = manager.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setString(i + 1, values[i]);
            }
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot write table " + table, e);
        }
    }
}
