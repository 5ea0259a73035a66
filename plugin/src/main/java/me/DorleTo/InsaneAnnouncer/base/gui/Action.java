package me.DorleTo.InsaneAnnouncer.base.gui;

/**
 * What a button does when it is clicked.
 */
@FunctionalInterface
public interface Action {

    /**
     * Runs once per click on its button; type tells which kind of click it was.
     */
    void onClick(ActionType type);
}
