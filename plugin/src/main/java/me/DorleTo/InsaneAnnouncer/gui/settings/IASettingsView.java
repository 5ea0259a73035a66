/*
 * Abstract settings view that supplies three panes in a fixed order: general settings, language
 * and MySQL. getPanes creates new pane instances on every call and casts the plugin to
 * InsaneAnnouncer for the general pane.
 */
package me.DorleTo.InsaneAnnouncer.gui.settings;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.views.settings.LanguagePane;
import me.DorleTo.InsaneAnnouncer.base.views.settings.SettingsPane;
import me.DorleTo.InsaneAnnouncer.base.views.settings.SettingsView;
import me.DorleTo.InsaneAnnouncer.base.views.settings.mysqlpane.MySQLPane;

import org.bukkit.entity.Player;

public abstract class IASettingsView extends SettingsView {
    public IASettingsView(Player p, InsaneAnnouncer plugin) {
        super(p, plugin);
    }

    @Override
    public SettingsPane[] getPanes() {
        return new SettingsPane[]{
                new GeneralSettingsPane(p, this, (InsaneAnnouncer) plugin),
                new LanguagePane(p, this, plugin),
                new MySQLPane(p, this, plugin)
        };
    }
}
