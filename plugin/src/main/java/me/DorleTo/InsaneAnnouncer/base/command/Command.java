package me.DorleTo.InsaneAnnouncer.base.command;

import java.util.ArrayList;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.command.arguments.SpecificArgument;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

/**
 * A command of plugin.yml. Each run or completion builds a fresh tree with define, whose root
 * node's argument is the command's name; the typed words walk it. The permission given here only
 * limits tab completion; running is checked by the nodes' requirements.
 */
public abstract class Command {

    private final String name;
    private final String permission;

    public Command(SpigotTechPlugin plugin, String name, String permission) {
        this.name = name;
        this.permission = permission;

        // For a registered command, name must be in plugin.yml, or getCommand returns null.
        if (isRegistered()) {
            PluginCommand command = plugin.getBootstrap().getCommand(name);
            command.setExecutor((sender, cmd, label, args) -> {
                execute(sender, label, args);
                // Returning true keeps Bukkit from printing the plugin.yml usage, because the
                // nodes send their own messages.
                return true;
            });
            command.setTabCompleter((sender, cmd, alias, args) -> complete(sender, args));
        }
    }

    /**
     * Builds the command's tree for this sender on the given root node.
     */
    public abstract void define(CommandSender sender, CommandNode<String, SpecificArgument> node);

    /**
     * Whether the command takes its executor and completer from the server's command of its name.
     */
    public abstract boolean isRegistered();

    private CommandNode<String, SpecificArgument> createRoot(CommandSender sender) {
        // The root's path is "/name", which every child's usage extends.
        CommandNode<String, SpecificArgument> root = new CommandNode<>(new SpecificArgument(name), "/" + name);
        define(sender, root);
        return root;
    }

    private void execute(CommandSender sender, String label, String[] words) {
        CommandNode<String, SpecificArgument> root = createRoot(sender);
        Args args = new Args();
        // The raw word is the label typed, which may be an alias, and the value is the command's
        // name.
        args.put(root, ArgumentValue.of(label, name));
        // Bukkit's args exclude the label, so words[0] is read by the root's children.
        root.run(sender, words, 0, args);
    }

    private List<String> complete(CommandSender sender, String[] words) {
        // With no words there is nothing to complete, and senders lacking the permission get no
        // suggestions.
        if (words.length == 0 || !sender.hasPermission(permission)) {
            return new ArrayList<>();
        }
        return createRoot(sender).complete(words, 0);
    }
}
