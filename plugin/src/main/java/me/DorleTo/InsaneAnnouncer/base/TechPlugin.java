package me.DorleTo.InsaneAnnouncer.base;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.DorleTo.InsaneAnnouncer.base.addons.AddonManager;
import me.DorleTo.InsaneAnnouncer.base.registry.Registry;
import me.DorleTo.InsaneAnnouncer.base.scheduler.Scheduler;
import me.DorleTo.InsaneAnnouncer.base.storage.mysql.MySQLManager;

/**
 * A plug-in as the base sees it: its folder, version, scheduler, registry, MySQL settings and the
 * hooks that run when it is disabled.
 */
public abstract class TechPlugin {

    /**
     * Filled by addDisableHook and run by the subclass's disable. It is never cleared, so a hook
     * added twice runs twice.
     */
    protected final List<Runnable> disableHooks = new ArrayList<>();

    public abstract Scheduler getScheduler();

    public abstract Registry getRegistry();

    public abstract MySQLManager getMySQLManager();

    public abstract File getPluginFolder();

    public abstract String getVersion();

    public abstract AddonManager getAddonManager();

    /**
     * The hook runs after the plug-in's own onDisable, in the order the hooks were added.
     */
    public void addDisableHook(Runnable hook) {
        disableHooks.add(hook);
    }
}
