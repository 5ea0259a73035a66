// Stand-in for the Bukkit API's ConsoleCommandSender (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.command;

/**
 * The server console as a command sender.
 */
public interface ConsoleCommandSender extends CommandSender {
}
