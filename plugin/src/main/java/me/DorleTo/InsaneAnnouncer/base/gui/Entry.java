package me.DorleTo.InsaneAnnouncer.base.gui;

/**
 * Fills the button of one model slot.
 */
@FunctionalInterface
public interface Entry {

    /**
     * Called on every redraw with a new Button, so it has to fill the button completely each time.
     */
    void button(Button button);
}
