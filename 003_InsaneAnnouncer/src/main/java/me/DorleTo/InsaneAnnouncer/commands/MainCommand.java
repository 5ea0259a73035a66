/*
 * Registers the announcer command, which opens the plugin's overview. The root node carries two
 * requirements, the admin permission and a player sender, and its action builds a new Overview for
 * p with the plugin.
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

public class MainCommand extends Command {

    private final InsaneAnnouncer plugin;

    public MainCommand(InsaneAnnouncer plugin) {
        super(plugin, "announcer");
        this.plugin = plugin;
    }

    @Override
    public void define(CommandNode<String, SpecificArgument> node) {
        node.require(new PermissionRequirement(plugin, InsaneAnnouncerPerms.ADMIN.getPermission()));
        node.require(new PlayerRequirement(plugin));
        node.action((cs, p, args) -> new Overview(p, plugin));
    }

    @Override
    public boolean isRegistered() {
        return true;
    }
}
