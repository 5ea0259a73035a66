/*
 * Tests BasicSearch matching on texts split at '|', and a PageableGUI of paper items whose number
 * comes from the count field. The GUI refreshes while the server runs ticks, so changing count
 * shows up on screen. count is volatile because getObjects runs on the server thread while the
 * test writes the field.
 */
package me.DorleTo.InsaneAnnouncer.base.gui;

import me.DorleTo.InsaneAnnouncer.PluginTest;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import org.bukkit.Bukkit;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Search matching, and the pages of a PageableGUI at their edges.
 */
class PagingTest extends PluginTest {

    private final BasicSearch<String> search = new BasicSearch<String>() {
        @Override
        public String[] getSearchableText(String object) {
            // split takes a regex, so the pipe is escaped to match a literal '|'.
            return object.split("\\|");
        }
    };

    private volatile int count;

    @Test
    void searchIgnoresCaseAndColourCodesInAnyText() {
        // Case and both & and § colour codes are ignored, and any one of the split texts can
        // match.
        assertTrue(search.matches("&aHeLLo §bWorld", "hello world"));
        assertTrue(search.matches("first|Second", "SECOND"));
        assertFalse(search.matches("first|Second", "third"));
    }

    @Test
    void fortyFiveAPageWithNextAndPreviousWhereThereIsAPage() {
        count = 45;
        admin("A");
        // The GUI is opened on the server thread through the scheduler.
        Bukkit.getScheduler().runTask(bootstrap, () -> new PageableGUI<String>(Bukkit.getPlayer("A"), plugin()) {
            @Override
            public String getTitle() { return "Items"; }
            @Override
            public SearchFeature<String> getSearch() { return search; }
            @Override
            public void construct(Button button, String object) { button.material(XMaterial.PAPER).name(object); }
            @Override
            public String[] getObjects() {
                String[] objects = new String[count];
                for (int i = 0; i < count; i++) objects[i] = "Item " + (i + 1);
                return objects;
            }
            @Override
            public void onBack() { }
        });
        server.waitTicks(5);
        // Item i sits in slot i. With exactly 45 items, slot 48 (previous) and slot 52 (next) stay
        // empty.
        assertEquals("45 PAPER Item 45\n", slot("A", 45));
        assertEquals("", slot("A", 48) + slot("A", 52));

        count = 46;
        // Three ticks let the GUI refresh with 46 items, which adds the next arrow.
        server.waitTicks(3);
        assertEquals("", slot("A", 48));
        assertTrue(slot("A", 52).startsWith("52 ARROW"));
        click("A", 52);
        // Page 2 holds only item 46, loses the next arrow, and shows the page counter in slot 48.
        assertEquals("1 PAPER Item 46\n", slot("A", 1));
        assertEquals("", slot("A", 2) + slot("A", 52));
        assertTrue(slot("A", 48).contains("page §e1§7 of §e2"));

        // Slot 50 starts a search answered in chat. "ITEM" matches every item, so the view begins
        // again at page 1.
        click("A", 50);
        chat("A", "ITEM");
        assertEquals("1 PAPER Item 1\n", slot("A", 1));
        click("A", 52);
        // After moving to page 2, a right click on slot 50 brings the view back to Item 1.
        click("A", 50, ClickType.RIGHT);
        assertEquals("1 PAPER Item 1\n", slot("A", 1));
    }
}
