// Stand-in for the server's inventory views (a plain stand-in server for running the plug-in; not the real server).
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * A player's view of an inventory.
 */
final class StandInView implements InventoryView {

    private final HumanEntity player;
    private final StandInInventory top;

    StandInView(HumanEntity player, StandInInventory top) {
        this.player = player;
        this.top = top;
    }

    @Override
    public String getTitle() {
        return top.getTitle();
    }

    @Override
    public StandInInventory getTopInventory() {
        return top;
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }
}
