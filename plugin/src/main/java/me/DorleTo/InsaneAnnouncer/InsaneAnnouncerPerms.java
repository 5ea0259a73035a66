/*
 * Maps each permission constant to its node string, which callers read through getPermission.
 */
package me.DorleTo.InsaneAnnouncer;

public enum InsaneAnnouncerPerms {

    ANNOUNCE_COMMAND("insaneannouncer.announce"),
    ADMIN("insaneannouncer.admin"),
    ;

    private String permission;

    InsaneAnnouncerPerms(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
