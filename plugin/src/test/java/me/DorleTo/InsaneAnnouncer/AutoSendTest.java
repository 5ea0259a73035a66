package me.DorleTo.InsaneAnnouncer;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The send task that runs every second: due messages, and groups (a member other than the last one).
 */
class AutoSendTest extends PluginTest {

    /**
     * Permission is off and the delay is 0, so the group is due on every run.
     */
    private static String group(String name, String messages) {
        return "{\"name\":\"" + name + "\",\"messages\":\"" + messages + "\",\"permissionRequired\":false,\"repeatDelay\":0}";
    }

    @Override
    protected void beforeStart() throws IOException {
        write("Messages.json", "{\"1\":" + message(1, "Due") + ",\"2\":" + message(3600, "Later") + ",\"3\":" + message(0, "G3")
                + ",\"4\":" + message(0, "G4") + ",\"5\":" + message(0, "P5") + ",\"6\":" + message(0, "P6") + ",\"7\":" + message(0, "T7") + "}");
        // Message 9 was deleted; group 2 gets paused; group 3 holds message 7 twice and is not due.
        write("Groups.json", "{\"1\":" + group("Active", "3-9-4") + ",\"2\":" + group("Paused", "5-6") + ",\"3\":"
                + group("Twice", "7-7").replace("\"repeatDelay\":0", "\"repeatDelay\":3600") + "}");
        // Message 2 was just sent; group 1 last sent message 3, group 3 message 7.
        long now = System.currentTimeMillis();
        write("Registry.json", "{\"timings\":{\"messageLastSentTime\":{\"2\":" + now + "},\"groupLastSentTime\":{\"3\":" + now
                + "},\"groupLastSendMessage\":{\"1\":3,\"3\":7}}}");
    }

    @Test
    void dueMessagesAndGroupsAreSent() throws IOException {
        server.join("A");
        // tempDisable is keyed by group id, so this pauses the group "Paused".
        onMain(() -> plugin().tempDisable.put(2, "1"));
        // The task runs 20 ticks after the start and then every 20 ticks: twice here.
        server.waitTicks(50);
        List<String> chat = taken("[A] chat: ");
        // Message 1 may come once per run, so one copy is required and any others are dropped.
        assertTrue(chat.remove("[A] chat: Due"));
        chat.removeIf("[A] chat: Due"::equals);
        // Group 1 last sent 3, so 4 must come first. Group 2 is paused, and group 3 is not due.
        assertEquals(Arrays.asList("[A] chat: G4", "[A] chat: G3"), chat);
        // Id 9 has no message, so picking it dropped it from the saved group.
        assertTrue(read("Groups.json").contains("\"messages\": \"3-4\""));
    }

    @Test
    void aGroupHoldingOneMessageTwiceSendsNothing() {
        server.join("A");
        MessageGroup twice = plugin().getMessageGroups().name("Twice").get();
        // Sent from this thread, so that a send that never ends fails this test and not the server.
        assertTimeoutPreemptively(Duration.ofSeconds(5), twice::send);
        // There is only one distinct id, so send returns before its pick loop and sends nothing.
        assertEquals(Collections.emptyList(), taken("[A] chat: T7"));
    }
}
