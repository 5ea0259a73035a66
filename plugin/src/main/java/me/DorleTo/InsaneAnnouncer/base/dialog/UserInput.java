/*
 * Fixes a dialog's title, subtitle and action bar text when it is created, and passes each typed
 * line straight to onResult.
 */
package me.DorleTo.InsaneAnnouncer.base.dialog;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;

import org.bukkit.entity.Player;

/**
 * A dialog with fixed texts whose input goes to onResult.
 */
public abstract class UserInput extends Dialog {

    private final String mainTitle;
    private final String subTitle;
    private final String actionBar;

    public UserInput(Player p, SpigotTechPlugin plugin, String mainTitle, String subTitle, String actionBar) {
        super(p, plugin);
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.actionBar = actionBar;
    }

    /**
     * Return true to end the dialog; returning false keeps it open for another line, for example
     * after rejecting a bad value.
     */
    public abstract boolean onResult(String result);

    @Override
    public boolean onInput(String input) {
        return onResult(input);
    }

    @Override
    public String getMainTitle() {
        return mainTitle;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getActionBar() {
        // An empty text makes Dialog skip the action bar.
        return actionBar;
    }
}
