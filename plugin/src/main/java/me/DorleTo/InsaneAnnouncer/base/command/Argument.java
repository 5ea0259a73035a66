package me.DorleTo.InsaneAnnouncer.base.command;

import java.util.List;

/**
 * Reads one typed word of a command as a value of type T.
 */
public abstract class Argument<T> {

    /**
     * The value for the word, or an empty value with the reason it has none.
     */
    public abstract ArgumentValue<T> get(String raw);

    /**
     * How the argument is written in the usage, e.g. "<MessageGroupName>".
     */
    public abstract String getUsage();

    /**
     * CommandNode offers only those that start with the typed word, ignoring case.
     */
    public abstract List<String> getTabCompletions();
}
