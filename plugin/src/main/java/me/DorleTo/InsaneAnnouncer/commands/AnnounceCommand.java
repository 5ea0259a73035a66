/*
 * Defines the "announce" command. A sender holding the announce permission names a message group,
 * and every message in that group is sent through Message::send. A name that matches no group
 * sends nothing.
 */
package me.DorleTo.InsaneAnnouncer.commands;

import java.util.Optional;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.InsaneAnnouncerPerms;
import me.DorleTo.InsaneAnnouncer.base.command.Command;
import me.DorleTo.InsaneAnnouncer.base.command.CommandNode;
import me.DorleTo.InsaneAnnouncer.base.command.arguments.SpecificArgument;
import me.DorleTo.InsaneAnnouncer.base.command.requirements.PermissionRequirement;
import me.DorleTo.InsaneAnnouncer.commands.arguments.MessageGroupArgument;
import me.DorleTo.InsaneAnnouncer.storage.Message;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;

import org.bukkit.command.CommandSender;

public class AnnounceCommand extends Command {

    private final InsaneAnnouncer plugin;

    public AnnounceCommand(InsaneAnnouncer plugin) {
        super(plugin, "announce", InsaneAnnouncerPerms.ANNOUNCE_COMMAND.getPermission());

        this.plugin = plugin;
    }

    @Override
    public void define(CommandSender sender, CommandNode<String, SpecificArgument> node) {
        node.require(new PermissionRequirement(plugin, InsaneAnnouncerPerms.ANNOUNCE_COMMAND.getPermission()));

        // The group is looked up by the argument's raw text through name(...), which returns an
        // empty Optional for an unknown name.
        node.newNode(new MessageGroupArgument(plugin), n1 -> {
            n1.action((cs, p, args) -> {

                Optional<MessageGroup> messageGroup = plugin.getMessageGroups().name(n1.getValue(args).getRaw());
                messageGroup.ifPresent(group -> group.getMessages().forEach(Message::send));
            });
        });
    }

    @Override
    public boolean isRegistered() {
        // Always reports the command as registered.
        return true;
    }
}
