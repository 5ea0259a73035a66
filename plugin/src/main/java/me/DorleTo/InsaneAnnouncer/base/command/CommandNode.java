package me.DorleTo.InsaneAnnouncer.base.command;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import me.DorleTo.InsaneAnnouncer.base.command.requirements.Requirement;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One step of a command: the argument that reads its word (a value of type T), the requirements a
 * sender must meet, the nodes for the next word and the action when the words end here.
 */
public class CommandNode<T, A extends Argument<T>> {

    private static final Phrase USAGE = Phrase.create("command.usage", "Usage: **%usage%**", Colors.RED, Colors.WHITE);
    private static final Phrase UNKNOWN_ARGUMENT = Phrase.create("command.unknownArgument", "Unknown argument: **%argument%**. Usage: **%usage%**", Colors.RED, Colors.WHITE);

    private final A argument;
    private final String path;
    private final List<Requirement> requirements = new ArrayList<>();
    private final List<CommandNode<?, ?>> children = new ArrayList<>();
    /**
     * When it is null, ending on this node prints the usage.
     */
    private NodeAction action;

    /**
     * @param path the usage of the words up to this node, e.g. "/announce &lt;MessageGroupName&gt;"
     */
    CommandNode(A argument, String path) {
        this.argument = argument;
        this.path = path;
    }

    public void require(Requirement requirement) {
        requirements.add(requirement);
    }

    /**
     * Adds a node for the next word, read by the argument and defined by the consumer.
     */
    public <V, B extends Argument<V>> void newNode(B argument, Consumer<CommandNode<V, B>> definition) {
        // Example: on "/announce", an argument whose usage is "<MessageGroupName>" gets the path
        // "/announce <MessageGroupName>".
        CommandNode<V, B> node = new CommandNode<>(argument, path + " " + argument.getUsage());
        definition.accept(node);
        children.add(node);
    }

    public void action(NodeAction action) {
        this.action = action;
    }

    /**
     * The value read for this node's argument in this run.
     */
    @SuppressWarnings("unchecked")
    public ArgumentValue<T> getValue(Args args) {
        // The cast holds because read stores only this node's argument's value. The result is null
        // when this node read no word in this run.
        return (ArgumentValue<T>) args.get(this);
    }

    /**
     * Runs the words from index on: requirements first, then the action when the words end here,
     * else the child whose argument reads the next word.
     */
    void run(CommandSender sender, String[] words, int index, Args args) {
        // Requirements are checked at every node on the way, so a parent's requirement guards all
        // its children.
        for (Requirement requirement : requirements) {
            if (!requirement.test(sender)) {
                sender.sendMessage(requirement.getMessage());
                return;
            }
        }
        if (index == words.length) {
            if (action != null) {
                action.run(sender, sender instanceof Player ? (Player) sender : null, args);
            } else {
                sender.sendMessage(USAGE.get().replace("%usage%", getUsage()));
            }
            return;
        }
        // Extra words after a node without children only get the usage of this node's path.
        if (children.isEmpty()) {
            sender.sendMessage(USAGE.get().replace("%usage%", path));
            return;
        }
        // The first child whose argument reads the word wins, so a specific word must be added
        // before a child that reads any word.
        for (CommandNode<?, ?> child : children) {
            if (child.read(words[index], args)) {
                child.run(sender, words, index + 1, args);
                return;
            }
        }
        // No child read the word, so the sender sees it with the choices this node offers.
        sender.sendMessage(UNKNOWN_ARGUMENT.get().replace("%argument%", words[index]).replace("%usage%", getUsage()));
    }

    /**
     * The completions of the child nodes for the last word, or of the node the earlier words lead to.
     */
    List<String> complete(String[] words, int index) {
        List<String> completions = new ArrayList<>();
        for (CommandNode<?, ?> child : children) {
            // For the last word, all children offer completions matching it as a prefix, e.g. "gr"
            // matches "Group".
            if (index == words.length - 1) {
                for (String completion : child.argument.getTabCompletions()) {
                    if (completion.toLowerCase().startsWith(words[index].toLowerCase())) {
                        completions.add(completion);
                    }
                }
            } else if (child.read(words[index], new Args())) {
                return child.complete(words, index + 1);
            }
        }
        return completions;
    }

    /**
     * Reads the word with this node's argument; a present value is kept in args.
     */
    private boolean read(String word, Args args) {
        // Empty values are not stored, so a word a child rejects leaves nothing in args.
        ArgumentValue<T> value = argument.get(word);
        if (value.isPresent()) {
            args.put(this, value);
        }
        return value.isPresent();
    }

    /**
     * This node's path followed by what its children take, e.g. "/announce &lt;MessageGroupName&gt;".
     */
    private String getUsage() {
        List<String> usages = new ArrayList<>();
        for (CommandNode<?, ?> child : children) {
            usages.add(child.argument.getUsage());
        }
        // Example: path "/announce" with children "send" and "<MessageGroupName>" gives "/announce
        // send | <MessageGroupName>".
        return usages.isEmpty() ? path : path + " " + String.join(" | ", usages);
    }
}
