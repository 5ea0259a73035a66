/*
 * Maps Bukkit's click kinds onto the few a button acts on, so Action code needs no Bukkit types.
 */
package me.DorleTo.InsaneAnnouncer.base.gui;

import org.bukkit.event.inventory.ClickType;

/**
 * The kind of click a button receives; Q is the drop key.
 */
public enum ActionType {

    LEFT, RIGHT, Q, SHIFT_LEFT, SHIFT_RIGHT, MIDDLE, OTHER;

    public static ActionType fromClickType(ClickType click) {
        switch (click) {
            case LEFT:
                return LEFT;
            case RIGHT:
                return RIGHT;
            // Both drop keys, with or without Control, count as Q.
            case DROP:
            case CONTROL_DROP:
                return Q;
            case SHIFT_LEFT:
                return SHIFT_LEFT;
            case SHIFT_RIGHT:
                return SHIFT_RIGHT;
            case MIDDLE:
                return MIDDLE;
            // Any other click, such as a number key or a double click, becomes OTHER.
            default:
                return OTHER;
        }
    }
}
