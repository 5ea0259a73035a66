// Stand-in for the Bukkit API's TabCompleter (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.command;

import java.util.List;

/**
 * Offers completions for the last word of a command.
 */
public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
