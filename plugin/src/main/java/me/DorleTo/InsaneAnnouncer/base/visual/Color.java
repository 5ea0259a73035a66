package me.DorleTo.InsaneAnnouncer.base.visual;

/**
 * A chat colour, given as its colour code (e.g. "§b").
 */
public interface Color {

    /**
     * Returns the code that goes directly before the text it colours.
     */
    String getCode();
}
