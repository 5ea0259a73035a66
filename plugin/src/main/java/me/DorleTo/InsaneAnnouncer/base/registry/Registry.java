package me.DorleTo.InsaneAnnouncer.base.registry;

import me.DorleTo.InsaneAnnouncer.base.TechPlugin;
import me.DorleTo.InsaneAnnouncer.base.storage.StorageImplementation;
import me.DorleTo.InsaneAnnouncer.base.storage.implementations.LocalFile;
import me.DorleTo.InsaneAnnouncer.base.storage.implementations.MySQL;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

/**
 * Creates registry objects and keeps their states: locally in "Registry.json" in the plug-in
 * folder, or in the MySQL table "Registry" (key -> state) for GLOBAL_IF_AVAILABLE while MySQL is
 * enabled.
 */
public class Registry {

    private static final String NAME = "Registry";

    private final TechPlugin plugin;
    private StorageImplementation local;
    private StorageImplementation global;

    public Registry(TechPlugin plugin) {
        this.plugin = plugin;
    }

    public <T extends RegistryStorable> T register(Class<T> type, RegistrationChoice choice) {
        // Chosen once per call; an object registered while MySQL was disabled keeps the local
        // backend.
        StorageImplementation storage = choice == RegistrationChoice.GLOBAL_IF_AVAILABLE && plugin.getMySQLManager().isEnabled() ? getGlobal() : getLocal();
        T object;
        try {
            // Needs a no-argument constructor; any reflective failure becomes an
            // IllegalStateException naming the class.
            object = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        // With no saved state under this key, the object keeps its constructor values.
        JsonObject state = storage.load().get(object.getKey());
        if (state != null) {
            object.setState(state);
        }
        object.storage = storage;
        return object;
    }

    // One instance per backend, so entries of different objects never overwrite each other.
    private StorageImplementation getLocal() {
        if (local == null) local = new LocalFile(plugin, NAME);
        return local;
    }

    /**
     * Created only when a GLOBAL_IF_AVAILABLE registration happens while MySQL is enabled.
     */
    private StorageImplementation getGlobal() {
        if (global == null) global = new MySQL(plugin, NAME);
        return global;
    }
}
