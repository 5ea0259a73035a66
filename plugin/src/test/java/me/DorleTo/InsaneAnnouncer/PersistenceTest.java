/*
 * Creates a default sound, two messages and a group through the screens, restarts, and checks the
 * saved keys, once with local JSON files and once with the database enabled by MySQL.json. The
 * shared helper also checks after the restart that nothing is sent at once, that /announce applies
 * the saved default sound and that the overview counts survive. The tables are dropped before the
 * database test and after each test so every run starts empty.
 */
package me.DorleTo.InsaneAnnouncer;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * What a player made survives a restart, in local files or in MariaDB.
 */
class PersistenceTest extends PluginTest {

    @Test
    void localFilesKeepEverythingOverARestart() throws IOException {
        createAndRestart();
        assertEquals(Arrays.asList("1", "2"), keys("Messages.json"));
        assertEquals(Arrays.asList("1"), keys("Groups.json"));
        // Keys are compared sorted; Registry.json holds both the public part and the timings.
        assertEquals(Arrays.asList("public", "timings"), keys("Registry.json"));
    }

    @Test
    void mariaDBKeepsAllButTheTimings() throws Exception {
        sql("DROP TABLE IF EXISTS Messages, `Groups`, Registry");
        // MySQL.json enables the database; the restart makes the plug-in load it before anything
        // is created.
        write("MySQL.json", "{\"host\":\"127.0.0.1\",\"port\":3306,\"database\":\"test\",\"username\":\"root\",\"password\":\"\",\"enabled\":true}");
        restart();
        createAndRestart();
        assertEquals(Arrays.asList("1", "2"), sql("SELECT `key` FROM Messages ORDER BY `key`"));
        assertEquals(Arrays.asList("1"), sql("SELECT `key` FROM `Groups`"));
        // Only the public part of the registry goes to the database; the timings stay in the local
        // Registry.json, and no Messages.json or Groups.json is written.
        assertEquals(Arrays.asList("public"), sql("SELECT `key` FROM Registry"));
        assertEquals(Arrays.asList("timings"), keys("Registry.json"));
        assertFalse(file("Messages.json").exists() || file("Groups.json").exists());
    }

    @AfterEach
    void dropTables() throws SQLException {
        sql("DROP TABLE IF EXISTS Messages, `Groups`, Registry");
    }

    /**
     * Sets the default sound, makes messages Hello and World and group Tips holding Hello; after the
     * restart the send task does not send them again at once, and /announce and the screens show them.
     */
    private void createAndRestart() {
        admin("A");
        cmd("A", "/announcer");
        click("A", 32);
        click("A", 23);
        // Slot 32 opens the settings, 23 the default sound list, and 1 picks its first sound,
        // later shown as Block Anvil Land.
        click("A", 1);
        for (String line : Arrays.asList("Hello", "World")) {
            cmd("A", "/announcer");
            click("A", 12);
            click("A", 53);
            chat("A", line);
            // Each message is typed as one chat line and ended by done.
            chat("A", "done");
        }
        cmd("A", "/announcer");
        click("A", 16);
        click("A", 53);
        chat("A", "Tips");
        click("A", 1);
        click("A", 11);
        // Opens the new group and its message list, and adds message 1, Hello.
        click("A", 1);
        server.waitTicks(20); // the send task's run after World was made

        restart();
        admin("A");
        take();
        server.waitTicks(30);
        // No output within 30 ticks of the restart: the messages and the group are not sent again
        // at once.
        assertEquals(new ArrayList<>(), take());
        cmd("A", "/announce Tips");
        // The chat line is followed by the default sound chosen before the restart.
        assertEquals(Arrays.asList("[A] chat: Hello", "[A] sound: BLOCK_ANVIL_LAND"), take());
        cmd("A", "/announcer");
        assertTrue(slot("A", 12).endsWith("Created Messages: §e2\n"));
        assertTrue(slot("A", 16).endsWith("Created Groups: §e1\n"));
        click("A", 32);
        assertTrue(slot("A", 23).endsWith("§eBlock Anvil Land\n"));
    }

    private List<String> keys(String name) throws IOException {
        // The TreeSet sorts the keys, so the check does not depend on their order in the file.
        return new ArrayList<>(new TreeSet<>(JsonParser.parseString(read(name)).getAsJsonObject().keySet()));
    }

    /** Runs the statement on database test; a query gives its first column. */
    private List<String> sql(String statement) throws SQLException {
        List<String> values = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
             Statement sql = connection.createStatement()) {
            // execute returns true only when the statement produced a result set, so a DROP
            // statement yields an empty list.
            if (sql.execute(statement)) {
                ResultSet result = sql.getResultSet();
                while (result.next()) values.add(result.getString(1));
            }
        }
        return values;
    }
}
