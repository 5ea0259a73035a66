package me.DorleTo.InsaneAnnouncer.base.command;

import java.util.HashMap;
import java.util.Map;

/**
 * The argument values of one command run, by node.
 */
public class Args {

    /**
     * Keyed by node identity, since CommandNode does not override equals; a node holds one value
     * per run.
     */
    private final Map<CommandNode<?, ?>, ArgumentValue<?>> values = new HashMap<>();

    void put(CommandNode<?, ?> node, ArgumentValue<?> value) {
        values.put(node, value);
    }

    ArgumentValue<?> get(CommandNode<?, ?> node) {
        return values.get(node);
    }
}
