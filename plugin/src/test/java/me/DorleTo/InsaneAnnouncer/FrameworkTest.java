/*
 * Opens library screens directly on the server thread and checks their layout and callbacks: the
 * tick picker, a crafting-table screen and the group overview with its link to the message
 * overview. Callback values land in results in the order they fire, and buttons reduces the open
 * screen to its title and slot lines so whole layouts can be compared as text.
 */
package me.DorleTo.InsaneAnnouncer;

import java.util.ArrayList;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.gui.craftingTable.CraftingTable;
import me.DorleTo.InsaneAnnouncer.base.gui.craftingTable.CraftingTableModel;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.views.TicksPickerView;
import me.DorleTo.InsaneAnnouncer.gui.OverviewGroups;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Screens that no InsaneAnnouncer screen opens, opened as a caller would.
 */
class FrameworkTest extends PluginTest {

    /**
     * Filled by the screens' callbacks; tests compare its order with the order of the clicks.
     */
    private final List<Object> results = new ArrayList<>();
    private Player a;

    private String buttons() {
        StringBuilder text = new StringBuilder();
        // Lore lines are indented with a space, so skipping them leaves the title line and one
        // line per button.
        for (String line : show("A")) if (!line.startsWith(" ")) text.append(ChatColor.stripColor(line)).append('\n');
        return text.toString();
    }

    /**
     * With noTicksContinue true, Confirm is offered at zero ticks; with false it only shows once
     * the value is above zero.
     */
    private void picker(boolean noTicksContinue) {
        onMain(() -> new TicksPickerView(a, plugin(), "Delay", "None", noTicksContinue) {
            @Override
            public void onResult(long ticks) {
                results.add(ticks);
            }
        });
    }

    @Test
    void ticksPicker() {
        a = server.join("A");
        picker(true);
        // At zero only Add buttons show; at 6 ticks, further down, Remove 1 and Remove 5 appear
        // but no larger Remove step.
        assertEquals("Delay None (54 slots)\n17 STONE_BUTTON Add 1 Tick\n23 EMERALD_BLOCK Confirm\n26 STONE_BUTTON Add 5 Ticks\n"
                + "35 STONE_BUTTON Add 10 Ticks\n44 STONE_BUTTON Add 100 Ticks\n", buttons());
        click("A", 23);
        picker(false);
        assertFalse(buttons().contains("Confirm"));
        click("A", 26);
        click("A", 17);
        // 5 + 1 gives 6 ticks, shown as 0.3s at 20 ticks per second.
        assertEquals("Delay 6 Ticks (0.3s) (54 slots)\n11 OAK_BUTTON Remove 1 Tick\n17 STONE_BUTTON Add 1 Tick\n20 OAK_BUTTON Remove 5 Ticks\n"
                + "23 EMERALD_BLOCK Confirm\n26 STONE_BUTTON Add 5 Ticks\n35 STONE_BUTTON Add 10 Ticks\n44 STONE_BUTTON Add 100 Ticks\n", buttons());
        click("A", 20);
        click("A", 23);
        // 0 from the first picker's confirm at zero, then 6 - 5 = 1 from the second picker.
        assertEquals("[0, 1]", results.toString());
    }

    @Test
    void craftingTableSlotsCountFromOne() {
        a = server.join("A");
        onMain(() -> new CraftingTable(a, plugin()) {
            @Override
            protected void construct(CraftingTableModel model) {
                for (int slot : new int[] {1, 10}) {
                    model.button(slot, button -> button.material(XMaterial.PAPER).name("S" + slot).action(type -> results.add(slot)));
                }
            }
        });
        // The slot numbers given to the model are the ones shown and clicked, and the screen has
        // 10 slots.
        assertEquals("Unnamed Inventory (10 slots)\n1 PAPER S1\n10 PAPER S10\n", buttons());
        click("A", 10);
        click("A", 1);
        assertEquals("[10, 1]", results.toString());
    }

    @Test
    void overviewsAddGroupsAndMessages() {
        admin("A");
        onMain(() -> new OverviewGroups(server.join("A"), plugin()));
        assertEquals("Insane Announcer v" + plugin().getVersion() + " (54 slots)\n49 STONE_PICKAXE Settings\n50 OAK_SIGN Search\n"
                + "51 PAPER Messages\n53 ANVIL Add\n", buttons());
        click("A", 53);
        chat("A", "Club");
        assertTrue(buttons().contains("\n1 BOOK Club\n"));

        click("A", 51);
        click("A", 53);
        chat("A", "Hello");
        // In this flow one chat line creates the message and leads straight to its schedule
        // picker.
        assertEquals("Schedule: Message won't be sent automatic (54 slots)", screen("A"));
        click("A", 26);
        click("A", 23);
        assertTrue(slot("A", 1).startsWith("1 PAPER Hello\n"));
        // Slot 26 followed by Confirm at 23 gives a 10-second schedule.
        assertTrue(slot("A", 1).contains("Schedule: §e10s"));
    }
}
