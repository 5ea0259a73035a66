package me.DorleTo.InsaneAnnouncer.base.command.arguments;

import java.util.Collections;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.command.Argument;
import me.DorleTo.InsaneAnnouncer.base.command.ArgumentValue;
import me.DorleTo.InsaneAnnouncer.base.command.EmptyReason;

/**
 * An argument that is one specific word (ignoring case), such as the command's own name, which is
 * the argument of a command's root node.
 */
public class SpecificArgument extends Argument<String> {

    private final String word;

    public SpecificArgument(String word) {
        this.word = word;
    }

    @Override
    public ArgumentValue<String> get(String raw) {
        // The value is the defined word, not the typed one: "ANNOUNCE" yields "announce", while
        // getRaw keeps what was typed.
        return raw.equalsIgnoreCase(word) ? ArgumentValue.of(raw, word) : ArgumentValue.empty(raw, EmptyReason.INVALID);
    }

    @Override
    public String getUsage() {
        return word;
    }

    @Override
    public List<String> getTabCompletions() {
        // The word is offered as defined, whatever case the sender typed.
        return Collections.singletonList(word);
    }
}
