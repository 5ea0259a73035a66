package me.DorleTo.InsaneAnnouncer.base.views.settings;

import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;

import org.bukkit.entity.Player;

/**
 * One tab of a SettingsView; it fills the view's model below the tab row (slots 10-54, but 50).
 */
public abstract class SettingsPane {

    protected final Player p;
    protected final SettingsView view;

    public SettingsPane(Player p, SettingsView view) {
        this.p = p;
        this.view = view;
    }

    public abstract String getName();

    public abstract XMaterial getIcon();

    /**
     * Must stay below the tab row and leave slot 50 free for the back button.
     */
    public abstract void construct(Model model);

    /**
     * Opens the settings view again, on this pane if it was the open one.
     */
    public void reopen() {
        // The view keeps its panes and its open index, so the same pane shows again.
        view.reopen();
    }
}
