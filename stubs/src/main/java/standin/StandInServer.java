// Stand-in for the Bukkit server (a plain stand-in server for running the plug-in; not the real server).
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A plain server that runs a plug-in: a main thread with 20 ticks a second runs the scheduler's
 * tasks and every action below (each returns when its work is done); what players and the console
 * receive goes to {@code out} as lines. Creating one makes it {@link Bukkit}'s server.
 */
public class StandInServer implements Server {

    private static final long TICK_NANOS = 50_000_000L;
    private static final String NO_PERMISSION = "§cI'm sorry, but you do not have permission to perform this command.";

    private final File workDir;
    private final Consumer<String> out;
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final StandInConsole console = new StandInConsole(this);
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final Map<String, Set<String>> permissions = new ConcurrentHashMap<>();
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final Object tickLock = new Object();
    private final Thread mainThread;
    private volatile boolean running = true;
    private long ticks;

    public StandInServer(File workDir, Consumer<String> out) {
        this.workDir = workDir;
        this.out = out;
        Bukkit.setServer(this);
        this.mainThread = new Thread(this::loop, "Server thread");
        mainThread.setDaemon(true);
        mainThread.start();
    }

    private void loop() {
        long next = System.nanoTime();
        try {
            while (running) {
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    Runnable work = queue.poll(wait, TimeUnit.NANOSECONDS);
                    if (work != null) work.run();
                    continue;
                }
                next = Math.max(next + TICK_NANOS, System.nanoTime() - TICK_NANOS);
                scheduler.tick();
                synchronized (tickLock) {
                    ticks++;
                    tickLock.notifyAll();
                }
            }
        } catch (InterruptedException e) {
            running = false;
        }
        for (Runnable work = queue.poll(); work != null; work = queue.poll()) work.run();
        synchronized (tickLock) {
            tickLock.notifyAll();
        }
    }

    /**
     * Runs the work on the main thread and waits for it; its exception is thrown here.
     */
    private <T> T call(Callable<T> work) {
        if (Thread.currentThread() == mainThread || !running) {
            try {
                return work.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        FutureTask<T> task = new FutureTask<>(work);
        queue.add(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }

    private void run(Runnable work) {
        call(() -> {
            work.run();
            return null;
        });
    }

    /**
     * Prints the text with the prefix, one output line per line of the text.
     */
    void print(String prefix, String text) {
        synchronized (out) {
            for (String line : String.valueOf(text).split("\n", -1)) out.accept(prefix + line);
        }
    }

    /**
     * Unlike Bukkit, where a permission whose default is true is held by everyone and an op holds
     * only nodes whose default allows ops, here an op holds every node and anyone else holds only
     * the nodes given through perm.
     */
    boolean hasPermission(String name, String node) {
        String key = name.toLowerCase(Locale.ROOT);
        return ops.contains(key) || permissions.getOrDefault(key, Collections.emptySet()).contains(node);
    }

    // ---- plug-ins

    /**
     * Loads the plug-in jar (its plugin.yml and classes) and enables it.
     */
    public JavaPlugin loadPlugin(File jar) {
        return call(() -> {
            PluginDescriptionFile description;
            try (JarFile file = new JarFile(jar); InputStream in = file.getInputStream(file.getEntry("plugin.yml"))) {
                description = new PluginDescriptionFile(in);
            }
            return enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()), description);
        });
    }

    /**
     * Loads the plug-in whose plugin.yml and classes are on the calling thread's context class loader, and enables it.
     */
    public JavaPlugin loadPlugin() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return call(() -> {
            try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
                return enable(loader, new PluginDescriptionFile(in));
            }
        });
    }

    private JavaPlugin enable(ClassLoader loader, PluginDescriptionFile description) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        File dataFolder = new File(new File(workDir, "plugins"), description.getName());
        dataFolder.mkdirs();
        plugin.init(description, dataFolder);
        plugins.add(plugin);
        pluginManager.setEnabled(description.getName(), true);
        // Only onEnable runs here, while Bukkit also calls the plug-in's onLoad before enabling
        // it.
        plugin.onEnable();
        return plugin;
    }

    /**
     * A plug-in of that name counts as enabled (no code is loaded).
     */
    public void enablePlugin(String name) {
        run(() -> pluginManager.setEnabled(name, true));
    }

    /**
     * Disables the loaded plug-ins, cancels their tasks and ends the main thread.
     */
    public void stop() {
        run(() -> {
            for (JavaPlugin plugin : plugins) {
                try {
                    plugin.onDisable();
                } catch (Throwable e) {
                    System.err.println("Error while disabling " + plugin.getName());
                    e.printStackTrace();
                }
                scheduler.cancelTasks(plugin);
                pluginManager.unregister(plugin);
                pluginManager.setEnabled(plugin.getName(), false);
            }
            plugins.clear();
            running = false;
        });
        if (Thread.currentThread() == mainThread) return;
        try {
            mainThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Blocks until n more ticks have run.
     */
    public void waitTicks(int n) {
        synchronized (tickLock) {
            long target = ticks + n;
            while (running && ticks < target) {
                try {
                    tickLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    // ---- players and the console

    public Player join(String name) {
        return call(() -> {
            StandInPlayer online = find(name);
            if (online != null) return online;
            StandInPlayer player = new StandInPlayer(this, name);
            synchronized (players) {
                players.put(name, player);
            }
            // No join message is broadcast here, unlike Bukkit, which sends the event's join
            // message to online players after the event. The quit below likewise sends no quit
            // message.
            pluginManager.callEvent(new PlayerJoinEvent(player));
            return player;
        });
    }

    /**
     * The player holds every permission (also before joining and after rejoining).
     */
    public void op(String name) {
        ops.add(name.toLowerCase(Locale.ROOT));
    }

    public void perm(String name, String node) {
        permissions.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> ConcurrentHashMap.newKeySet()).add(node);
    }

    /**
     * Closes the player's open inventory (close event), fires the quit event, and the player goes offline.
     */
    public void quit(String name) {
        run(() -> {
            StandInPlayer player = online(name);
            player.closeInventory();
            pluginManager.callEvent(new PlayerQuitEvent(player));
            player.goOffline();
            synchronized (players) {
                players.remove(player.getName());
            }
        });
    }

    /**
     * Runs {@code /LABEL ARGS} for a player or for {@code "console"}.
     */
    public void command(String senderName, String line) {
        run(() -> {
            CommandSender sender = sender(senderName);
            String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
            PluginCommand command = findCommand(words[0]);
            if (command == null) {
                sender.sendMessage("Unknown command.");
                return;
            }
            // Bukkit sends the command's own permission message when one is set, but here the
            // fixed text is always sent.
            String permission = command.getPermission();
            if (permission != null && !permission.isEmpty() && !sender.hasPermission(permission)) {
                sender.sendMessage(NO_PERMISSION);
                return;
            }
            if (command.getExecutor() == null) return;
            try {
                // The executor's boolean result is ignored, so returning false sends no usage
                // message, unlike Bukkit.
                command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (Throwable e) {
                System.err.println("Unhandled exception executing command '" + line + "' in plugin " + command.getPlugin().getName());
                e.printStackTrace();
            }
        });
    }

    /**
     * The completions for the last word of {@code /LABEL ARGS} (a trailing space means an empty last word).
     */
    public List<String> tab(String senderName, String line) {
        return call(() -> {
            CommandSender sender = sender(senderName);
            String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
            PluginCommand command = findCommand(words[0]);
            // Bukkit falls back to the executor as a completer, and then to the names of online
            // players, when there is no completer or it returns null. Here both cases give an
            // empty list.
            if (command == null || command.getTabCompleter() == null) return new ArrayList<>();
            List<String> completions = null;
            try {
                completions = command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (Throwable e) {
                System.err.println("Unhandled exception tab-completing '" + line + "' in plugin " + command.getPlugin().getName());
                e.printStackTrace();
            }
            return completions == null ? new ArrayList<>() : new ArrayList<>(completions);
        });
    }

    /**
     * Clicks a slot (counted from 1) of the player's open inventory; nothing open: nothing happens.
     */
    public void click(String name, int slot1Based, ClickType click) {
        run(() -> {
            StandInView view = online(name).getOpenView();
            // The click always uses the container slot type and never moves an item, cancelled or
            // not, unlike Bukkit, where an uncancelled click changes the inventory.
            if (view != null) pluginManager.callEvent(new InventoryClickEvent(view, InventoryType.SlotType.CONTAINER, slot1Based - 1, click));
        });
    }

    /**
     * The player types a chat line; unless a listener cancels it, every online player gets {@code <NAME> TEXT}.
     */
    public void chat(String name, String text) {
        run(() -> {
            StandInPlayer player = online(name);
            // The event fires on the main thread here. The line sent ignores the event's format
            // and recipient set and uses the player's name, not the display name that Bukkit's
            // default format uses.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            pluginManager.callEvent(event);
            if (event.isCancelled()) return;
            for (Player receiver : getOnlinePlayers()) receiver.sendMessage("<" + player.getName() + "> " + event.getMessage());
        });
    }

    public void close(String name) {
        run(() -> online(name).closeInventory());
    }

    /**
     * The open inventory: {@code TITLE (SIZE slots)}, then {@code SLOT MATERIAL NAME} for each filled
     * slot (counted from 1; without a name: {@code SLOT MATERIAL}) and its lore lines indented by 4
     * spaces; {@code nothing open} when nothing is.
     */
    public List<String> show(String name) {
        return call(() -> {
            List<String> lines = new ArrayList<>();
            StandInView view = online(name).getOpenView();
            if (view == null) {
                lines.add("nothing open");
                return lines;
            }
            StandInInventory inventory = view.getTopInventory();
            lines.add(inventory.getTitle() + " (" + inventory.getSize() + " slots)");
            for (int index = 0; index < inventory.getSize(); index++) {
                ItemStack item = inventory.getItem(index);
                if (item == null || item.getType() == Material.AIR) continue;
                ItemMeta meta = item.getItemMeta();
                lines.add((index + 1) + " " + item.getType().name() + (meta.hasDisplayName() ? " " + meta.getDisplayName() : ""));
                if (meta.hasLore()) meta.getLore().forEach(lore -> lines.add("    " + lore));
            }
            return lines;
        });
    }

    private CommandSender sender(String name) {
        return "console".equals(name) ? console : online(name);
    }

    private StandInPlayer find(String name) {
        synchronized (players) {
            return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
        }
    }

    private StandInPlayer online(String name) {
        StandInPlayer player = find(name);
        if (player == null) throw new IllegalArgumentException("no player online named " + name);
        return player;
    }

    private PluginCommand findCommand(String label) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) return command;
        }
        return null;
    }

    // ---- the Server API

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            return Collections.unmodifiableList(new ArrayList<>(players.values()));
        }
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches here, while Bukkit's getPlayer also falls
        // back to a name that starts with the given text.
        return find(name);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(InventoryType.CHEST, size, title, owner);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new StandInInventory(type, type.getDefaultSize(), title, owner);
    }
}
