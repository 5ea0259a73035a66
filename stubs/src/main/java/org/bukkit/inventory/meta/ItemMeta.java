// Stand-in for the Bukkit API's ItemMeta (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * An item's display name and lore.
 */
public interface ItemMeta extends Cloneable {

    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    ItemMeta clone();
}
