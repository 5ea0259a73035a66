package me.DorleTo.InsaneAnnouncer;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server loads (plugin.yml names it); it hands enabling and disabling on.
 */
public class InsaneAnnouncerPlugin extends JavaPlugin {

    private InsaneAnnouncer plugin;

    @Override
    public void onEnable() {
        // Created only when the server enables the plug-in, not when it loads the class.
        plugin = new InsaneAnnouncer(this);
        plugin.onEnable();
    }

    @Override
    public void onDisable() {
        plugin.disable();
    }
}
