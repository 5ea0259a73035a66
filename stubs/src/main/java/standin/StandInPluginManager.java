// Stand-in for the server's plug-in manager (a plain stand-in server for running the plug-in; not the real server).
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Knows the enabled plug-in names and hands each event to the {@code @EventHandler} methods of the
 * registered listeners whose parameter accepts it; a handler's exception is printed and the others go on.
 */
public class StandInPluginManager implements PluginManager {

    private final Set<String> enabled = ConcurrentHashMap.newKeySet();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    void setEnabled(String name, boolean on) {
        if (on) enabled.add(name);
        else enabled.remove(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        registrations.add(new Registration(listener, plugin));
    }

    public void unregister(Listener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    void unregister(Plugin plugin) {
        registrations.removeIf(registration -> registration.plugin == plugin);
    }

    @Override
    public void callEvent(Event event) {
        for (Registration registration : registrations) {
            for (Method method : registration.listener.getClass().getMethods()) {
                // Priority and ignoreCancelled are not read: handlers run in registration order
                // and also get cancelled events, unlike Bukkit.
                if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isAssignableFrom(event.getClass())) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(registration.listener, event);
                } catch (InvocationTargetException e) {
                    System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + registration.plugin.getName());
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * A listener and the plug-in that registered it.
     */
    private static final class Registration {

        private final Listener listener;
        private final Plugin plugin;

        private Registration(Listener listener, Plugin plugin) {
            this.listener = listener;
            this.plugin = plugin;
        }
    }
}
