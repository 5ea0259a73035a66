/*
 * Exercises message groups through the admin screens, starting from three saved messages and one
 * group whose messages string is empty. Each test enters through /announcer and the bookshelf at
 * slot 16, then checks the colour-stripped slot text, the saved Groups.json and, in the editor
 * test, what /announce and the send task deliver.
 */
package me.DorleTo.InsaneAnnouncer;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Message groups through the screens: list, search, create, and the group editor.
 */
class GroupsTest extends PluginTest {

    @Override
    protected void beforeStart() throws IOException {
        write("Messages.json", "{\"1\":" + message(0, "&aOne") + ",\"2\":" + message(0, "Two") + ",\"3\":" + message(0, "Three") + "}");
        // A saved empty messages string loads as a group without messages.
        write("Groups.json", "{\"1\":{\"name\":\"Tips\",\"messages\":\"\",\"permissionRequired\":false,\"repeatDelay\":0}}");
    }

    private String plain(int slot) {
        // Colour codes are stripped so expectations can be written as plain text.
        return ChatColor.stripColor(slot("A", slot));
    }

    private void openGroups() {
        admin("A");
        cmd("A", "/announcer");
        click("A", 16);
    }

    @Test
    void listSearchAndCreate() throws IOException {
        openGroups();
        assertEquals("Message Groups > List (54 slots)", screen("A"));
        assertEquals("1 BOOK Tips\nClick to open set\n\nMessages:\n- No Messages added yet\n", plain(1));

        click("A", 53);
        chat("A", "News");
        assertTrue(plain(2).startsWith("2 BOOK News\n"));
        assertTrue(read("Groups.json").contains("\"name\": \"News\""));

        click("A", 50);
        // Search ignores case and moves the hit to slot 1; a right click on the search button
        // clears the search again.
        chat("A", "NEWS");
        assertTrue(plain(1).startsWith("1 BOOK News\n"));
        assertEquals("", plain(2));
        click("A", 50, ClickType.RIGHT);
        assertTrue(plain(2).startsWith("2 BOOK News\n"));

        UUID uuid = UUID.randomUUID();
        click("A", 53);
        chat("A", uuid.toString());
        // Expects the group found by that UUID to carry the typed text as its name.
        assertEquals(uuid.toString(), plugin().getMessageGroups().uuid(uuid).get().getName());
    }

    @Test
    void groupEditor() throws IOException {
        openGroups();
        click("A", 1);
        assertEquals("Message Group > Tips (45 slots)", screen("A"));
        // Slot 14 pauses the group; its lore then offers to enable it again.
        click("A", 14);
        assertTrue(plain(14).contains("Click to enable group"));

        click("A", 11);
        assertEquals("Message Group > Messages (54 slots)", screen("A"));
        click("A", 1);
        click("A", 3);
        // Two clicks before the list is built again add and remove it.
        onMain(() -> {
            server.click("A", 2, ClickType.LEFT);
            server.click("A", 2, ClickType.LEFT);
        });
        // Messages 1 and 3 are in the group and 2 is not; they are saved in order, joined by a
        // dash.
        assertTrue(plain(1).startsWith("1 LIME_STAINED_GLASS_PANE One\n") && plain(1).contains("In this group"));
        assertTrue(plain(2).startsWith("2 PAPER Two\n"));
        assertTrue(plain(3).startsWith("3 LIME_STAINED_GLASS_PANE Three\n"));
        assertTrue(read("Groups.json").contains("\"messages\": \"1-3\""));

        click("A", 46);
        assertTrue(slot("A", 11).contains("§7- §aOne\n§7- Three\n"));
        take();
        cmd("A", "/announce Tips");
        // 30 ticks cover at least one run of the send task; the group's repeatDelay is 0, so only
        // the pause keeps it from sending.
        server.waitTicks(30);
        // Paused: only what /announce sent.
        assertEquals(Arrays.asList("[A] chat: §aOne", "[A] chat: Three"), taken("[A] chat"));
        click("A", 14);
        server.waitTicks(25);
        // Enabled again, the group is sent by the task within these 25 ticks.
        assertFalse(taken("[A] chat").isEmpty());

        click("A", 17);
        click("A", 26);
        click("A", 23);
        assertTrue(plain(17).contains("Schedule: 10s"));
        click("A", 29);
        assertTrue(plain(29).contains("View Permission: insaneannouncer.group.tips"));
        // The permission node uses the group name in lower case, and the 10s schedule is saved as
        // repeatDelay 10.
        assertTrue(read("Groups.json").contains("\"permissionRequired\": true,\n    \"repeatDelay\": 10"));

        click("A", 35);
        assertEquals("Message Groups > List (54 slots)", screen("A"));
        assertEquals("", plain(1));
        // Slot 35 deletes the group: the list is empty and the file holds an empty object.
        assertEquals("{}", read("Groups.json"));
    }
}
