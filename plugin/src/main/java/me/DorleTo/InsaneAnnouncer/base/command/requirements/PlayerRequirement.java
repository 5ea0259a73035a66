/*
 * Stops a command node for any sender that is not a player, such as the console or a command
 * block, and sends the translated refusal instead. CommandNode.run checks it before the node's
 * action or children.
 */
package me.DorleTo.InsaneAnnouncer.base.command.requirements;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Refuses the console: only players may go on.
 */
public class PlayerRequirement implements Requirement {

    private static final Phrase MESSAGE = Phrase.create("command.requirement.player", "Only players can use this command.", Colors.RED);

    public PlayerRequirement(SpigotTechPlugin plugin) {
    }

    @Override
    public boolean test(CommandSender sender) {
        return sender instanceof Player;
    }

    @Override
    public String getMessage() {
        return MESSAGE.get();
    }
}
