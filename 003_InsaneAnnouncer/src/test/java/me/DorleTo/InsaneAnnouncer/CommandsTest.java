package me.DorleTo.InsaneAnnouncer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /announcer and /announce, as players and the console use them.
 */
class CommandsTest extends PluginTest {

    @Test
    void announcerOpensTheOverviewForAdminsOnly() {
        admin("Admin");
        cmd("Admin", "/announcer");
        assertEquals("Insane Announcer v" + bootstrap.getDescription().getVersion() + " (45 slots)", screen("Admin"));
        assertTrue(slot("Admin", 12).startsWith("12 BOOK"));
        assertTrue(slot("Admin", 12).contains("Created Messages: §e0"));
        assertTrue(slot("Admin", 16).startsWith("16 BOOKSHELF"));
        assertTrue(slot("Admin", 32).startsWith("32 COMMAND_BLOCK"));

        server.join("Bob");
        take();
        cmd("Bob", "/announcer");
        cmd("console", "/announcer");
        assertEquals("nothing open", screen("Bob"));
        assertEquals("[Bob] chat: §cYou don't have permission to do this.\n[console] §cOnly players can use this command.",
                String.join("\n", take()));
    }
}
