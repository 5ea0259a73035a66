// Stand-in for the Bukkit API's Command (a plain stand-in server for running the plug-in; not the real server).
package org.bukkit.command;

/**
 * A command by name, with the permission needed to run it.
 */
public abstract class Command {

    private final String name;
    private String permission;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
