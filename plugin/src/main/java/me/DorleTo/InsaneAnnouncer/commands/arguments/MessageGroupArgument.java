/*
 * Turns a command word into a message group from the plugin's list, with usage text from a
 * translatable phrase and tab completions listing every group name.
 */
package me.DorleTo.InsaneAnnouncer.commands.arguments;

import java.util.List;
import java.util.stream.Collectors;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.command.Argument;
import me.DorleTo.InsaneAnnouncer.base.command.ArgumentValue;
import me.DorleTo.InsaneAnnouncer.base.command.EmptyReason;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;

public class MessageGroupArgument extends Argument<MessageGroup> {

    private final InsaneAnnouncer plugin;
    private static final Phrase USAGE = Phrase.create("argument.message", "<MessageGroupName>");

    public MessageGroupArgument(InsaneAnnouncer plugin) {
        this.plugin = plugin;
    }

    @Override
    public ArgumentValue<MessageGroup> get(String s) {
        return plugin.getMessageGroups().name(s)
                .map(value -> ArgumentValue.of(s, value))
                .orElseGet(() -> ArgumentValue.empty(s, EmptyReason.INVALID));
    }

    @Override
    public String getUsage() {
        return USAGE.get();
    }

    @Override
    public List<String> getTabCompletions() {
        return plugin.getMessageGroups().stream().map(MessageGroup::getName).collect(Collectors.toList());
    }
}
