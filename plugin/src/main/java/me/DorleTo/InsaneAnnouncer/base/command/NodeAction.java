package me.DorleTo.InsaneAnnouncer.base.command;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * What a command node does when the typed words end on it; p is the sender as a player, or null
 * for the console.
 */
@FunctionalInterface
public interface NodeAction {

    /**
     * args holds the values read by the nodes from the root down to this one.
     */
    void run(CommandSender cs, Player p, Args args);
}
