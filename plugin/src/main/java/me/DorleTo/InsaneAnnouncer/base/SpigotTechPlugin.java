package me.DorleTo.InsaneAnnouncer.base;

import java.io.File;

import me.DorleTo.InsaneAnnouncer.base.registry.Registry;
import me.DorleTo.InsaneAnnouncer.base.scheduler.Scheduler;
import me.DorleTo.InsaneAnnouncer.base.storage.mysql.MySQLManager;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A TechPlugin run by a Bukkit JavaPlugin (the bootstrap): its data folder is the plug-in folder.
 * Creating it applies the saved language and reads the MySQL settings; the bootstrap then calls
 * onEnable, and disable when the server disables it.
 */
public abstract class SpigotTechPlugin extends TechPlugin {

    private final JavaPlugin bootstrap;
    private final Scheduler scheduler;
    private final MySQLManager mySQLManager;
    private final Registry registry;

    public SpigotTechPlugin(JavaPlugin bootstrap) {
        this.bootstrap = bootstrap;
        // The folder must exist before the saved language is read from it and MySQL.json is looked
        // up in it.
        getPluginFolder().mkdirs();
        Phrase.loadLanguage(getPluginFolder());

        this.scheduler = new Scheduler(bootstrap);
        this.mySQLManager = new MySQLManager(new File(getPluginFolder(), "MySQL.json"));
        this.registry = new Registry(this);
    }

    public abstract void onEnable();

    protected abstract void onDisable();

    /**
     * Runs onDisable, then the disable hooks in order, then closes the MySQL connection.
     */
    public void disable() {
        onDisable();
        // Hooks run after the subclass's onDisable, in the order they were added.
        disableHooks.forEach(Runnable::run);
        // Closed last, so onDisable and every hook can still use the connection.
        mySQLManager.close();
    }

    /**
     * Starts bStats reporting under the given id; no reference to the Metrics object is kept here.
     */
    public void enableMetrics(int id) {
        new Metrics(bootstrap, id);
    }

    public JavaPlugin getBootstrap() {
        return bootstrap;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public MySQLManager getMySQLManager() {
        return mySQLManager;
    }

    @Override
    public File getPluginFolder() {
        return bootstrap.getDataFolder();
    }

    @Override
    public String getVersion() {
        return bootstrap.getDescription().getVersion();
    }
}
