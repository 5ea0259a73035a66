// Stand-in for the Bukkit API's CommandSender (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.command;

/**
 * Who runs a command: a player or the console.
 */
public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
