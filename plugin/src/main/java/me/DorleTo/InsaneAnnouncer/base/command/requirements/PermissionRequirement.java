/*
 * Lets a command node go on only for senders holding one permission, and sends the translated
 * refusal otherwise; CommandNode.run checks it before the node's action or children.
 */
package me.DorleTo.InsaneAnnouncer.base.command.requirements;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.command.CommandSender;

/**
 * Refuses senders lacking a permission.
 */
public class PermissionRequirement implements Requirement {

    private static final Phrase MESSAGE = Phrase.create("command.requirement.permission", "You don't have permission to do this.", Colors.RED);

    private final String permission;

    public PermissionRequirement(SpigotTechPlugin plugin, String permission) {
        this.permission = permission;
    }

    @Override
    public boolean test(CommandSender sender) {
        // The check is the server's own hasPermission, so anything that grants the node on the
        // server counts.
        return sender.hasPermission(permission);
    }

    @Override
    public String getMessage() {
        return MESSAGE.get();
    }
}
