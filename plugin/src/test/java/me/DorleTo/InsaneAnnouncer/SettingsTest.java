/*
 * Drives the settings screens as player A. settings opens /announcer, clicks slot 32 and then a
 * tab, and type clicks a field and answers in chat. The tests check three things: the default
 * sound is written into newly created messages, a language file renames items and survives a
 * restart, and the MySQL switch stays off until a connection test succeeds. Results are read from
 * slot text, chat output and the saved JSON files.
 */
package me.DorleTo.InsaneAnnouncer;

import java.io.IOException;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Settings: the default sound, the language and the MySQL settings.
 */
class SettingsTest extends PluginTest {

    /** Player A opens the settings tab in that slot. */
    private void settings(int tab) {
        admin("A");
        cmd("A", "/announcer");
        click("A", 32);
        click("A", tab);
    }

    private void type(int slot, String text) {
        click("A", slot);
        chat("A", text);
    }

    @Test
    void defaultSoundGoesToNewMessages() throws IOException {
        settings(3);
        click("A", 23);
        click("A", 1);
        click("A", 46);
        // Slot 23 of tab 3 shows the chosen default sound by its readable name.
        assertTrue(slot("A", 23).endsWith("§eBlock Anvil Land\n"));
        cmd("A", "/announcer");
        click("A", 12);
        // Slot 12 opens the message list and slot 53 starts a new message. Its line is typed in
        // chat and "done" finishes it, after which Messages.json holds the chosen sound.
        type(53, "Hi");
        chat("A", "done");
        assertTrue(read("Messages.json").contains("\"receiveSound\": \"BLOCK_ANVIL_LAND\""));
    }

    @Test
    void languageComesFromItsFileAndStaysAfterARestart() throws IOException {
        // The file translates only two keys. They are enough to see the rename in the language tab
        // title and in slot 32 after the restart.
        write("Languages/Deutsch.json", "{\"languagePane.name\": \"Sprache\", \"overview.settingsButton.lore.name\": \"Einstellungen\"}");
        settings(5);
        assertTrue(slot("A", 10).startsWith("10 LIME_STAINED_GLASS_PANE"));
        click("A", 11);
        assertEquals("Settings > Sprache (54 slots)", screen("A"));
        restart();
        admin("A");
        cmd("A", "/announcer");
        assertTrue(ChatColor.stripColor(slot("A", 32)).startsWith("32 COMMAND_BLOCK Einstellungen\n"));
    }

    @Test
    void mySQLIsEditedInChatAndSwitchedOnOnlyAfterAWorkingTest() throws IOException {
        settings(7);
        type(21, "localhost");
        // The first answer "port" is not a number, so it brings the range message, and the chat
        // answer "3306" is then taken.
        type(23, "port");
        chat("A", "3306");
        type(25, "test");
        type(31, "nobody");
        assertTrue(take().contains("[A] chat: §cThe port must be a number from 1 to 65535."));
        // With user nobody the test at slot 41 fails, prints the server's reason on a second line,
        // and leaves the gray (off) dye.
        click("A", 41);
        List<String> lines = taken("[A] chat:");
        assertEquals("[A] chat: §cCould not connect to MySQL, it stays off:", lines.get(0));
        assertTrue(lines.get(1).startsWith("[A] chat: §7Access denied for user 'nobody'"));
        assertTrue(slot("A", 41).startsWith("41 GRAY_DYE"));

        type(31, "root");
        click("A", 41);
        assertTrue(slot("A", 41).startsWith("41 LIME_DYE"));
        type(33, "secret");
        assertTrue(slot("A", 33).endsWith("§e*****\n"));
        // After the working test with root the switch is on. MySQL.json stores the password as
        // typed, while slot 33 shows stars.
        assertEquals("{\n  \"host\": \"localhost\",\n  \"port\": 3306,\n  \"database\": \"test\",\n  \"username\": \"root\",\n"
                + "  \"password\": \"secret\",\n  \"enabled\": true\n}", read("MySQL.json"));
    }
}
