/*
 * Drives the two commands as an operator, a player without rights and the console, and checks the
 * screens, chat and sounds they produce. The group tests share a helper that writes two groups,
 * restarts and empties the output, so every check starts from the same saved state.
 */
package me.DorleTo.InsaneAnnouncer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /announcer and /announce, as players and the console use them.
 */
class CommandsTest extends PluginTest {

    @Test
    void announcerOpensTheOverviewForAdminsOnly() {
        // Operator status gives every permission, so the overview opens; slot 12 counts messages
        // and shows 0 because no Messages.json was written.
        admin("Admin");
        cmd("Admin", "/announcer");
        assertEquals("Insane Announcer v" + bootstrap.getDescription().getVersion() + " (45 slots)", screen("Admin"));
        assertTrue(slot("Admin", 12).startsWith("12 BOOK"));
        assertTrue(slot("Admin", 12).contains("Created Messages: §e0"));
        assertTrue(slot("Admin", 16).startsWith("16 BOOKSHELF"));
        assertTrue(slot("Admin", 32).startsWith("32 COMMAND_BLOCK"));

        server.join("Bob");
        // Clears the join output so the assertion below sees only the two refusals.
        take();
        cmd("Bob", "/announcer");
        cmd("console", "/announcer");
        assertEquals("nothing open", screen("Bob"));
        assertEquals("[Bob] chat: §cYou don't have permission to do this.\n[console] §cOnly players can use this command.",
                String.join("\n", take()));
    }

    /** Tips holds messages 1 and 2, Rules none; loaded by a restart, after the groups' first automatic run. */
    private void groups() throws IOException {
        write("Messages.json", "{\"1\": {\"permissionRequired\": false, \"repeatDelay\": 0, \"receiveSound\": \"BLOCK_BELL_USE\","
                + " \"lines\": [{\"text\": \"&aHello\"}]}, \"2\": " + message(0, "World") + "}");
        write("Groups.json", "{\"1\": {\"name\": \"Tips\", \"messages\": \"1-2\", \"permissionRequired\": false, \"repeatDelay\": 3600},"
                + " \"2\": {\"name\": \"Rules\", \"messages\": \"\", \"permissionRequired\": false, \"repeatDelay\": 3600}}");
        restart();
        // Waits past the send task's first run, 20 ticks after the start, so the groups' automatic
        // send happens before anyone joins and leaves the players no output.
        server.waitTicks(25);
        server.join("A");
        server.join("B");
        server.perm("A", "insaneannouncer.announce");
        take();
    }

    @Test
    void announceSendsEveryMessageOfTheGroup() throws IOException {
        groups();
        // The group name is matched ignoring case; each message goes to every player, its sound
        // after its chat line, before the group's next message starts.
        cmd("console", "/announce tIPS");
        assertEquals(Arrays.asList("[A] chat: §aHello", "[A] sound: BLOCK_BELL_USE", "[B] chat: §aHello", "[B] sound: BLOCK_BELL_USE",
                "[A] chat: World", "[B] chat: World"), take());
    }

    @Test
    void announceExplainsWhatIsWrong() throws IOException {
        groups();
        cmd("A", "/announce");
        cmd("A", "/announce Nope");
        // A second argument is refused with the plain usage text, not with the unknown-argument
        // text.
        cmd("A", "/announce Tips more");
        cmd("B", "/announce Tips");
        assertEquals(Arrays.asList("[A] chat: §cUsage: §f/announce <MessageGroupName>",
                "[A] chat: §cUnknown argument: §fNope§c. Usage: §f/announce <MessageGroupName>",
                "[A] chat: §cUsage: §f/announce <MessageGroupName>",
                "[B] chat: §cYou don't have permission to do this."), take());
    }

    @Test
    void announceCompletesGroupNamesForThoseAllowed() throws IOException {
        groups();
        // Names come in group order and are filtered by a case-insensitive prefix; B lacks the
        // announce permission and is offered none.
        assertEquals(Arrays.asList("Tips", "Rules"), server.tab("A", "/announce "));
        assertEquals(Collections.singletonList("Tips"), server.tab("A", "/announce t"));
        assertEquals(Collections.emptyList(), server.tab("A", "/announce Tips "));
        assertEquals(Collections.emptyList(), server.tab("B", "/announce "));
    }
}
