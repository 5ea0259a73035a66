/*
 * Checks what a second player receives when admin A sends a stored message from the message list
 * with a drop click. beforeStart writes four messages to Messages.json before the plug-in starts.
 * openList opens the list, then takes the output produced so far, so each assertion sees only what
 * the sending printed. Each test reads B's lines through taken("[B]"). PlaceholderAPI is enabled
 * partway through a test to show that %player_name% stays as typed until the plug-in is present.
 */
package me.DorleTo.InsaneAnnouncer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * What players receive when a message is sent (Q in the message list).
 */
class SendingTest extends PluginTest {

    /** A saved message without schedule; fields go first, lines starting with ^ are centred. */
    private static String saved(int id, String fields, String... lines) {
        List<String> json = new ArrayList<>();
        // Each line becomes a JSON object with single-quoted text. A leading ^ is removed and sets
        // centered to true, so "^&lTitle" gives {text:'&lTitle',centered:true}.
        for (String line : lines) json.add("{text:'" + line.replace("^", "") + "',centered:" + line.startsWith("^") + "}");
        // The id is quoted as the key, and the caller's fields come before the fixed
        // permissionRequired and repeatDelay. Those fields therefore need a trailing comma, as in
        // "receiveSound:ENTITY_PLAYER_LEVELUP,".
        return "'" + id + "':{" + fields + "permissionRequired:false,repeatDelay:0,lines:[" + String.join(",", json) + "]}";
    }

    @Override
    protected void beforeStart() throws IOException {
        write("Messages.json", "{" + String.join(",",
                saved(1, "receiveSound:ENTITY_PLAYER_LEVELUP,", "&aHi %player_name%", "newLine", "^&lTitle"),
                saved(2, "messageType:TITLE,duration:3,fadeIn:1,fadeOut:2,", "T %player_name%", "S"),
                saved(3, "messageType:ACTIONBAR,duration:3,fadeIn:1,fadeOut:1,", "&eA %player_name%"),
                saved(4, "", "secret").replace("permissionRequired:false", "permissionRequired:true")) + "}");
    }

    private void send(int slot) {
        // A drop click on a list slot sends the message shown there.
        click("A", slot, ClickType.DROP);
    }

    private void openList() {
        admin("A");
        server.join("B");
        cmd("A", "/announcer");
        // Slot 12 of the /announcer screen opens the message list.
        click("A", 12);
        take();
    }

    @Test
    void chatLinesArriveColouredEmptyCentredWithPlaceholdersAndSound() {
        openList();
        send(1);
        // "§lTitle" is 26 pixels wide: (320 - 26) / 2 = 147 pixels, 37 spaces of 4
        String centred = String.join("", Collections.nCopies(37, " ")) + "§lTitle";
        // "newLine" arrives as an empty chat line, and the sound comes after all chat lines.
        // Without PlaceholderAPI the placeholder is left untouched.
        assertEquals(Arrays.asList("[B] chat: §aHi %player_name%", "[B] chat: ", "[B] chat: " + centred,
                "[B] sound: ENTITY_PLAYER_LEVELUP"), taken("[B]"));

        server.enablePlugin("PlaceholderAPI");
        send(1);
        assertEquals("[B] chat: §aHi B", taken("[B]").get(0));
    }

    @Test
    void titleAndActionBarArriveWithTheirTimesAndPlaceholders() {
        openList();
        send(2);
        // At 20 ticks a second, fadeIn 1, duration 3 and fadeOut 2 give 20/60/40 ticks. The second
        // line becomes the subtitle.
        assertEquals(Arrays.asList("[B] title: T %player_name% | S (20/60/40 ticks)"), taken("[B]"));

        server.enablePlugin("PlaceholderAPI");
        send(2);
        send(3);
        // The action bar with duration 3 is repeated, so three identical lines arrive within the
        // 80 ticks waited.
        server.waitTicks(80);
        assertEquals(Arrays.asList("[B] title: T B | S (20/60/40 ticks)", "[B] actionbar: §eA B",
                "[B] actionbar: §eA B", "[B] actionbar: §eA B"), taken("[B]"));
    }

    @Test
    void aMessageThatRequiresItsPermissionReachesOnlyItsHolders() {
        openList();
        server.join("C");
        // C holds the message's permission and B does not. A, made admin in openList, also
        // receives it.
        server.perm("C", "insaneannouncer.message.4");
        send(4);
        assertEquals(Arrays.asList("[A] chat: secret", "[C] chat: secret"),
                take().stream().filter(line -> line.contains("secret")).collect(Collectors.toList()));
    }
}
