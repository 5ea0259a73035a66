package me.DorleTo.InsaneAnnouncer.base.command.requirements;

import org.bukkit.command.CommandSender;

/**
 * A condition a sender must meet to go past a command node, with the message for those who don't.
 */
public interface Requirement {

    /**
     * A false result stops the run at this node and sends getMessage.
     */
    boolean test(CommandSender sender);

    String getMessage();
}
