/*
 * Drives the message screens as an operator over fifty saved messages, more than one list page
 * holds, with message 7 carrying colour codes for the search. Most tests enter the editor of
 * message 1 through the overview's book at slot 12, change one setting, then check the editor's
 * lore, the preview sent by slot 22 and the field saved in Messages.json. Where two clicks are
 * sent in one server task, both act on the screen before it is rebuilt.
 */
package me.DorleTo.InsaneAnnouncer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonParser;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The message list, the creator, the lines editor and the message editor, as an admin uses them.
 */
class MessageScreensTest extends PluginTest {

    @Override
    protected void beforeStart() throws IOException {
        List<String> messages = new ArrayList<>();
        // Messages 1 to 50 are unscheduled chat messages reading Line n; only message 7 differs.
        for (int i = 1; i <= 50; i++) messages.add("\"" + i + "\":" + message(0, i == 7 ? "&aHello &bWorld" : "Line " + i));
        write("Messages.json", "{" + String.join(",", messages) + "}");
    }

    private void openList() {
        admin("A");
        cmd("A", "/announcer");
        click("A", 12);
    }

    /** Opens the editor of message 1. */
    private void edit() {
        openList();
        click("A", 1);
    }

    private String saved(String field) throws IOException {
        // Returns the raw JSON of one field of message 1, so a string keeps its quotes and a
        // cleared sound reads null.
        return JsonParser.parseString(read("Messages.json")).getAsJsonObject().getAsJsonObject("1").get(field).toString();
    }

    @Test
    void listPagesSearchesSendsOnQAndEdits() {
        openList();
        // The first page holds messages 1 to 45 and no previous-page button; the next page at slot
        // 52 shows 46 to 50 in slots 1 to 5 and no further next button.
        assertTrue(slot("A", 45).startsWith("45 PAPER §fLine 45"));
        assertEquals("", slot("A", 48));
        click("A", 52);
        assertTrue(slot("A", 5).startsWith("5 PAPER §fLine 50"));
        assertEquals("", slot("A", 6) + slot("A", 52));

        click("A", 50);
        // The search finds message 7 despite its colour codes and the different case.
        chat("A", "hello WORLD");
        assertTrue(slot("A", 1).startsWith("1 PAPER §f§aHello §bWorld"));
        assertEquals("", slot("A", 2));
        click("A", 50, ClickType.RIGHT);
        assertTrue(slot("A", 45).startsWith("45 PAPER"));

        take();
        // A drop click sends the message to the clicker instead of opening it.
        click("A", 2, ClickType.DROP);
        assertEquals(Arrays.asList("[A] chat: Line 2"), take());
        click("A", 2);
        assertEquals("Message > Edit (45 slots)", screen("A"));
        assertTrue(slot("A", 11).contains("§fLine 2"));
    }

    @Test
    void addTakesChatLinesUntilDoneThenOpensTheNewMessage() throws IOException {
        openList();
        server.join("B");
        click("A", 53);
        // Add closes the screen so the following chat lines become the message's lines until done.
        assertEquals("nothing open", screen("A"));
        chat("A", "&eNew one");
        chat("A", "done");
        assertEquals("Message > Edit (45 slots)", screen("A"));
        assertTrue(slot("A", 11).contains("§f§eNew one"));
        // No normal chat line from A appears in the output, so the typed lines were not broadcast.
        assertFalse(take().stream().anyMatch(line -> line.contains("<A>")));
        // The new message takes the id after the highest one, 51.
        assertTrue(read("Messages.json").contains("\"51\""));

        // A message without lines switched twice at once is an action bar with one empty line.
        cmd("A", "/announcer");
        click("A", 12);
        click("A", 53);
        chat("A", "done");
        onMain(() -> {
            server.click("A", 14, ClickType.RIGHT);
            server.click("A", 14, ClickType.RIGHT);
        });
        assertTrue(slot("A", 11).contains("Title: §f\n"));
        take();
        click("A", 22);
        assertEquals(Arrays.asList("[A] actionbar: "), taken("[A] actionbar"));
    }

    @Test
    void linesEditorAddsEditsDeletesAndCentres() throws IOException {
        edit();
        click("A", 11);
        click("A", 53);
        chat("A", "Two");
        click("A", 1);
        chat("A", "One");
        assertTrue(slot("A", 1).startsWith("1 PAPER One"));
        click("A", 2, ClickType.DROP);
        assertTrue(slot("A", 2).contains("This line is centered"));
        click("A", 1, ClickType.RIGHT);
        assertTrue(slot("A", 1).startsWith("1 PAPER Two"));
        assertEquals("[{\"text\":\"Two\",\"centered\":true}]", saved("lines"));
    }

    @Test
    void typeCyclesOnRightClickAndTitlePadsToTwoLines() throws IOException {
        edit();
        // A left click on the type button leaves the type as chat.
        click("A", 14);
        assertTrue(slot("A", 14).contains("> §7Chat"));
        take();
        // Sent before the editor is built again: the switch itself gives the title its second line.
        onMain(() -> {
            server.click("A", 14, ClickType.RIGHT);
            server.click("A", 22, ClickType.LEFT);
        });
        // Title, empty subtitle and the default times of 20/600/20 ticks.
        assertEquals(Arrays.asList("[A] title: Line 1 |  (20/600/20 ticks)"), taken("[A] title"));
        assertTrue(slot("A", 14).contains("> §7Title"));
        assertTrue(slot("A", 11).contains("Subtitle: §f\n"));
        // The switch to title saved a second, empty line.
        assertEquals("[{\"text\":\"Line 1\",\"centered\":false},{\"text\":\"\",\"centered\":false}]", saved("lines"));
        click("A", 14, ClickType.RIGHT);
        assertTrue(slot("A", 14).contains("> §7Actionbar"));
        click("A", 14, ClickType.RIGHT);
        assertTrue(slot("A", 14).contains("> §7Chat"));
    }

    @Test
    void titleEditorSetsTextsAndTimes() {
        edit();
        click("A", 14, ClickType.RIGHT);
        click("A", 11);
        click("A", 12);
        chat("A", "&aT");
        click("A", 16);
        chat("A", "S");
        click("A", 29);
        // Fade-in: two clicks at slot 17 give 2s, that is 40 ticks; stay: one click at slot 35
        // gives 1m, 1200 ticks.
        click("A", 17);
        click("A", 17);
        click("A", 23);
        click("A", 32);
        click("A", 35);
        click("A", 23);
        // Fade-out is confirmed at zero, which turns it off; the preview then sends the standard
        // 20 ticks.
        click("A", 35);
        click("A", 23);
        assertEquals("Title > Edit (54 slots)", screen("A"));
        assertTrue(slot("A", 29).contains("§e2s"));
        assertTrue(slot("A", 32).contains("§e1m"));
        assertTrue(slot("A", 35).contains("Off - Standard fade-out time"));
        click("A", 50);
        take();
        click("A", 22);
        assertEquals(Arrays.asList("[A] title: §aT | S (40/1200/20 ticks)"), take());
    }

    @Test
    void actionBarEditorSetsTextAndDurationOffOnlyAtZero() {
        edit();
        click("A", 14, ClickType.RIGHT);
        click("A", 14, ClickType.RIGHT);
        click("A", 11);
        click("A", 12);
        chat("A", "Bar");
        assertTrue(slot("A", 12).contains("§fBar"));
        click("A", 16);
        // Confirming a zero duration switches it off instead of being refused.
        click("A", 23);
        assertTrue(slot("A", 16).contains("Off - Standard duration"));
        click("A", 16);
        click("A", 17);
        click("A", 23);
        assertTrue(slot("A", 16).contains("§e1s"));
        click("A", 32);
        // Slot 32 goes back to the message editor, whose lore shows the 1s duration.
        assertTrue(slot("A", 11).contains("§e1s"));
        take();
        click("A", 22);
        assertEquals(Arrays.asList("[A] actionbar: Bar"), take());
    }

    @Test
    void soundIsSelectedUnselectedAndPreviewed() throws IOException {
        edit();
        click("A", 24);
        click("A", 1);
        assertTrue(slot("A", 1).startsWith("1 LIME_STAINED_GLASS_PANE"));
        take();
        // A right click previews a sound without selecting it.
        click("A", 2, ClickType.RIGHT);
        assertEquals(Arrays.asList("[A] sound: BLOCK_ANVIL_PLACE"), take());
        assertTrue(slot("A", 2).startsWith("2 MUSIC_DISC_CHIRP"));
        click("A", 1);
        assertTrue(slot("A", 1).startsWith("1 MUSIC_DISC_CHIRP"));
        // A second click on the selected sound clears it, saved as JSON null.
        assertEquals("null", saved("receiveSound"));
        click("A", 3);
        click("A", 46);
        // The sound's constant name is shown in words: BLOCK_ANVIL_USE as Block Anvil Use.
        assertTrue(slot("A", 24).contains("§eBlock Anvil Use"));
        take();
        click("A", 22);
        // The preview plays the selected sound after the chat line.
        assertEquals(Arrays.asList("[A] chat: Line 1", "[A] sound: BLOCK_ANVIL_USE"), take());
    }

    @Test
    void permissionTogglesAndDeleteRemovesTheMessage() throws IOException {
        edit();
        click("A", 29);
        // The permission node ends with the message id.
        assertTrue(slot("A", 29).contains("insaneannouncer.message.1"));
        assertEquals("true", saved("permissionRequired"));
        click("A", 29);
        assertEquals("false", saved("permissionRequired"));
        click("A", 35);
        assertEquals("Messages > List (54 slots)", screen("A"));
        // After the deletion the list closes the gap, so message 2 now sits in slot 1.
        assertTrue(slot("A", 1).startsWith("1 PAPER §fLine 2"));
        assertFalse(read("Messages.json").contains("\"1\""));
    }

    @Test
    void timePickerStepsNeverGoBelowZeroAndConfirmsZeroOnlyWhenAllowed() throws IOException {
        edit();
        click("A", 17);
        assertEquals("Schedule: Message won't be sent automatic (54 slots)", screen("A"));
        // A message may have no schedule, so Confirm is offered at zero; no Remove buttons show
        // yet.
        assertTrue(slot("A", 23).startsWith("23 EMERALD_BLOCK"));
        assertEquals("", slot("A", 11) + slot("A", 47));
        click("A", 44);
        // Slot 44 adds ten minutes and slot 11 then takes one second off, giving 9m 59s; the
        // Remove button at 38 shows at 10m but not at 9m 59s.
        assertTrue(slot("A", 38).startsWith("38 OAK_BUTTON"));
        assertEquals("", slot("A", 47));
        click("A", 11);
        assertEquals("Schedule: 9m 59s (54 slots)", screen("A"));
        assertEquals("", slot("A", 38));
        click("A", 23);
        assertTrue(slot("A", 17).contains("§e9m 59s"));
        // The delay is saved in seconds: 9 * 60 + 59 = 599.
        assertEquals("599", saved("repeatDelay"));

        cmd("A", "/announcer");
        click("A", 16);
        click("A", 53);
        chat("A", "G");
        click("A", 1);
        click("A", 17);
        // A group needs a delay, so its picker offers no Confirm at zero until slot 17 adds a
        // second.
        assertEquals("Schedule: Set a delay (54 slots)", screen("A"));
        assertEquals("", slot("A", 23));
        click("A", 17);
        assertTrue(slot("A", 23).startsWith("23 EMERALD_BLOCK"));
    }
}
