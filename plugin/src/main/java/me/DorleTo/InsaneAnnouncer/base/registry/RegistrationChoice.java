package me.DorleTo.InsaneAnnouncer.base.registry;

/**
 * Where a registry entry is kept: the plug-in folder, or MySQL when it is enabled.
 */
public enum RegistrationChoice {
    LOCAL,
    /**
     * Falls back to the local file when MySQL is not enabled at registration time.
     */
    GLOBAL_IF_AVAILABLE
}
