package me.DorleTo.InsaneAnnouncer.base.command;

/**
 * Why an argument has no value.
 */
public enum EmptyReason {

    /** The word names nothing the argument knows. */
    INVALID
}
