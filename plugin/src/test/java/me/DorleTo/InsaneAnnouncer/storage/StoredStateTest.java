/*
 * Loads a Messages.json record that has no centered flags, no fadeOut and a TITLE type with
 * duration 5 and fadeIn 3. The test checks that the record is sent as plain uncentred chat lines.
 * It then checks that switching the record to a title shows the default times 20/600/20, not the
 * stored values.
 */
package me.DorleTo.InsaneAnnouncer.storage;

import java.io.IOException;

import me.DorleTo.InsaneAnnouncer.PluginTest;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A message saved by an older version: display fields and lines as they load.
 */
class StoredStateTest extends PluginTest {

    @Override
    protected void beforeStart() throws IOException {
        write("Messages.json", "{\"1\": {\"permissionRequired\": false, \"repeatDelay\": 0, \"messageType\": \"TITLE\", "
                + "\"duration\": 5, \"fadeIn\": 3, \"lines\": [{\"text\": \"&aHello\"}, {\"text\": \"newLine\"}]}}");
    }

    @Test
    void oldRecordGetsTheDefaultDisplayAndUncentredLines() {
        admin("A");
        cmd("A", "/announcer");
        click("A", 12);
        take();
        // Both lines arrive as chat despite the stored TITLE, and "newLine" arrives as an empty
        // line.
        click("A", 1, ClickType.DROP);
        assertEquals("[A] chat: §aHello\n[A] chat: ", String.join("\n", take()));

        click("A", 1);
        // In the editor opened from slot 1, a right click on slot 14 and then slot 22 turn the
        // message into a title.
        click("A", 14, ClickType.RIGHT);
        click("A", 22);
        // The empty subtitle comes from the "newLine" line.
        assertEquals("[A] title: §aHello |  (20/600/20 ticks)", String.join("\n", taken("[A] title")));
    }
}
