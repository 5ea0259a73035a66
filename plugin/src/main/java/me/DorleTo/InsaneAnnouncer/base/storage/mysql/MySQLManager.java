package me.DorleTo.InsaneAnnouncer.base.storage.mysql;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import me.DorleTo.InsaneAnnouncer.dependencies.commons.io.FileUtils;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.Gson;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.GsonBuilder;

/**
 * The MySQL settings, kept in a JSON file in the plug-in folder (host, port, database, username,
 * password, enabled; written with the defaults when missing). The settings read at start are the
 * ones in use (isEnabled, getConnection); the setters save the file, so changes apply after a
 * restart.
 */
public class MySQLManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The file's content; field names are its JSON keys.
     */
    private static class Settings {
        /**
         * Gson creates Settings with this constructor, so keys missing from the file keep these
         * defaults.
         */
        private String host = "127.0.0.1";
        private int port = 3306;
        private String database = "minecraft";
        private String username = "root";
        private String password = "";
        private boolean enabled = false;

        private String getUrl() {
            return "jdbc:mysql://" + host + ":" + port + "/" + database;
        }
    }

    private final File file;
    /**
     * Read separately from settings, so the setters never change what the open connection uses.
     */
    private final Settings active;
    private final Settings settings;
    private Connection connection;

    public MySQLManager(File file) {
        this.file = file;
        if (!file.exists()) {
            // Writes the defaults first, so read below always finds a file. enabled is false in
            // it.
            write(new Settings());
        }
        this.settings = read();
        this.active = read();
    }

    private Settings read() {
        try {
            return GSON.fromJson(FileUtils.readFileToString(file, StandardCharsets.UTF_8), Settings.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private void save() {
        write(settings);
    }

    private void write(Settings content) {
        try {
            FileUtils.writeStringToFile(file, GSON.toJson(content), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /**
     * Whether MySQL was enabled at start.
     */
    public boolean isEnabled() {
        return active.enabled;
    }

    /**
     * The connection made with the settings read at start, opened again when it was closed or lost.
     */
    public Connection getConnection() throws SQLException {
        // isValid waits at most 2 seconds. A lost connection is replaced silently, not reported.
        if (connection == null || !connection.isValid(2)) {
            connection = DriverManager.getConnection(active.getUrl(), active.username, active.password);
        }
        return connection;
    }

    public void close() {
        if (connection == null) return;
        try {
            connection.close();
        } catch (SQLException ignored) {
            // Closing at shutdown: nothing left to do with it.
        }
        // Cleared so a later getConnection opens a new connection.
        connection = null;
    }

    /**
     * Connects with the saved settings; null when that works, otherwise the error message.
     */
    public String testConnection() {
        // Uses a separate connection that is closed at once, built from the saved settings, which
        // may differ from the ones in use.
        try (Connection ignored = DriverManager.getConnection(settings.getUrl(), settings.username, settings.password)) {
            return null;
        } catch (SQLException e) {
            // getMessage may be null. toString still names the exception class.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    /**
     * The saved switch, which applies after a restart.
     */
    public boolean isEnabledAfterRestart() {
        return settings.enabled;
    }

    public void setEnabled(boolean enabled) {
        settings.enabled = enabled;
        // Every setter rewrites the whole file at once.
        save();
    }

    public String getHost() {
        return settings.host;
    }

    public void setHost(String host) {
        settings.host = host;
        save();
    }

    public int getPort() {
        return settings.port;
    }

    public void setPort(int port) {
        settings.port = port;
        save();
    }

    public String getDatabase() {
        return settings.database;
    }

    public void setDatabase(String database) {
        settings.database = database;
        save();
    }

    public String getUsername() {
        return settings.username;
    }

    public void setUsername(String username) {
        settings.username = username;
        save();
    }

    public String getPassword() {
        return settings.password;
    }

    public void setPassword(String password) {
        settings.password = password;
        save();
    }
}
