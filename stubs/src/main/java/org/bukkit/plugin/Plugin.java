// Stand-in for the Bukkit API's Plugin (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.plugin;

import java.io.File;

/**
 * A loaded plug-in.
 */
public interface Plugin {

    String getName();

    File getDataFolder();

    PluginDescriptionFile getDescription();
}
