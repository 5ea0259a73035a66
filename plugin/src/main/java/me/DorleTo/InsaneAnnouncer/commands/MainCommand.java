/*
 * Defines the "announcer" command. It requires the admin permission and a player sender, then
 * opens an Overview for that player.
 */
package me.DorleTo.InsaneAnnouncer.commands;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.InsaneAnnouncerPerms;
import me.DorleTo.InsaneAnnouncer.base.command.Command;
import me.DorleTo.InsaneAnnouncer.base.command.CommandNode;
import me.DorleTo.InsaneAnnouncer.base.command.arguments.SpecificArgument;
import me.DorleTo.InsaneAnnouncer.base.command.requirements.PermissionRequirement;
import me.DorleTo.InsaneAnnouncer.base.command.requirements.PlayerRequirement;
import me.DorleTo.InsaneAnnouncer.gui.Overview;

import org.bukkit.command.CommandSender;

public class MainCommand extends Command {

    private final InsaneAnnouncer plugin;

    public MainCommand(InsaneAnnouncer plugin) {
        super(plugin, "announcer", InsaneAnnouncerPerms.ADMIN.getPermission());

        this.plugin = plugin;
    }

    @Override
    public void define(CommandSender sender, CommandNode<String, SpecificArgument> node) {
        node.require(new PermissionRequirement(plugin, InsaneAnnouncerPerms.ADMIN.getPermission()));
        // Both requirements are attached to the root node, before the action that receives the
        // player.
        node.require(new PlayerRequirement(plugin));

        node.action((cs, p, args) -> {
            // A new Overview is built on every call, and the command keeps no reference to it.
            new Overview(p, plugin);
        });
    }

    @Override
    public boolean isRegistered() {
        return true;
    }
}
