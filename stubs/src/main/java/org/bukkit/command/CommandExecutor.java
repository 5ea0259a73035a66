// Stand-in for the Bukkit API's CommandExecutor (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.command;

/**
 * Runs a command.
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
