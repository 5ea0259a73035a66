// Stand-in for the server's item meta (a plain stand-in server for running the plug-in; not the real server).
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item's display name and lore.
 */
public class StandInItemMeta implements ItemMeta {

    private String displayName;
    private List<String> lore;

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    /**
     * A copy of the lore, or null when there is none.
     */
    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.displayName = displayName;
        copy.lore = lore == null ? null : new ArrayList<>(lore);
        return copy;
    }
}
