/*
 * Defines the announce command: a sender holding the announce permission names a message group,
 * and every message in that group is sent. The group argument validates and tab-completes the
 * name, while the action resolves the typed text again against the plugin's group list.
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

public class AnnounceCommand extends Command {

    private final InsaneAnnouncer plugin;

    public AnnounceCommand(InsaneAnnouncer plugin) {
        super(plugin, "announce");
        this.plugin = plugin;
    }

    @Override
    public void define(CommandNode<String, SpecificArgument> node) {
        node.require(new PermissionRequirement(plugin, InsaneAnnouncerPerms.ANNOUNCE_COMMAND.getPermission()));

        node.newNode(new MessageGroupArgument(plugin), n1 -> {
            n1.action((cs, p, args) -> {

                // The lookup uses the raw typed text and ignores case, so "News" and "news" find
                // the same group; if no name matches, the Optional is empty and nothing is sent.
                Optional<MessageGroup> messageGroup = plugin.getMessageGroups().name(n1.getValue(args).getRaw());
                messageGroup.ifPresent(group -> group.getMessages().forEach(Message::send));

            });
        });
    }

    @Override
    public boolean isRegistered() {
        return true;
    }

}
