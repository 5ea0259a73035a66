// Stand-in for the Bukkit API's JavaPlugin (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * The base of a plug-in's main class; the server creates it, calls {@link #init} and then enables it.
 */
public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * Called by the server before enabling: the description, the data folder and the declared commands.
     */
    public final void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        description.getCommands().forEach((name, properties) -> {
            PluginCommand command = new PluginCommand(name, this);
            // Only permission is read. Bukkit also applies aliases, usage, description and
            // permission-message.
            Object permission = properties.get("permission");
            if (permission != null) command.setPermission(permission.toString());
            commands.put(name.toLowerCase(Locale.ROOT), command);
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    /**
     * The command of that name declared in plugin.yml, or null.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }
}
