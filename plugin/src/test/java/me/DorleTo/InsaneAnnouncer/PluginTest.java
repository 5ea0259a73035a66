package me.DorleTo.InsaneAnnouncer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.event.inventory.ClickType;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/**
 * Starts the plug-in from its plugin.yml in a stand-in server and drives it as the console does.
 */
public abstract class PluginTest {

    @TempDir
    protected File dir;

    protected StandInServer server;
    protected JavaPlugin bootstrap;
    /**
     * Synchronized because output may be added from threads other than the test's; take() locks it
     * to copy and clear together.
     */
    protected final List<String> out = Collections.synchronizedList(new ArrayList<>());

    @BeforeEach
    void startServer() throws IOException {
        beforeStart();
        start();
    }

    /**
     * Runs before the first start, e.g. to write data files.
     */
    protected void beforeStart() throws IOException {
    }

    protected void start() {
        // Every start uses the same dir, so files written before or during a run are still there
        // after a restart.
        server = new StandInServer(dir, out::add);
        bootstrap = server.loadPlugin();
    }

    protected void restart() {
        server.stop();
        start();
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    protected InsaneAnnouncer plugin() {
        try {
            // The plug-in object sits in the bootstrap's private field "plugin", so it is read by
            // reflection.
            java.lang.reflect.Field field = bootstrap.getClass().getDeclaredField("plugin");
            field.setAccessible(true);
            return (InsaneAnnouncer) field.get(bootstrap);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected File file(String name) {
        return new File(dir, "plugins/InsaneAnnouncer/" + name);
    }

    protected void write(String name, String text) throws IOException {
        File file = file(name);
        // mkdirs lets files be written before the plug-in has made its folder, e.g. from
        // beforeStart.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    /** A saved message's state: one chat line, no sound, sent every repeatDelay seconds (0: by hand only). */
    protected static String message(int repeatDelay, String text) {
        // text goes into the JSON as is, so it must hold no quote or backslash.
        return "{\"permissionRequired\":false,\"repeatDelay\":" + repeatDelay + ",\"lines\":[{\"text\":\"" + text + "\"}]}";
    }

    /** Runs the code on the server thread (e.g. to open a screen) and lets it take effect. */
    protected void onMain(Runnable code) {
        org.bukkit.Bukkit.getScheduler().runTask(bootstrap, code);
        // Three ticks let the scheduled task run before the test checks its effect; cmd, click and
        // chat wait the same way.
        server.waitTicks(3);
    }

    /** A player holding every permission. */
    protected void admin(String name) {
        server.join(name);
        server.op(name);
    }

    protected void cmd(String sender, String line) {
        server.command(sender, line);
        server.waitTicks(3);
    }

    protected void click(String name, int slot) {
        click(name, slot, ClickType.LEFT);
    }

    protected void click(String name, int slot, ClickType type) {
        server.click(name, slot, type);
        server.waitTicks(3);
    }

    protected void chat(String name, String text) {
        server.chat(name, text);
        server.waitTicks(3);
    }

    protected List<String> show(String name) {
        return server.show(name);
    }

    /** The first line of show: title and size. */
    protected String screen(String name) {
        return show(name).get(0);
    }

    /** The line of show for that slot, with its lore lines after it. */
    protected String slot(String name, int slot) {
        List<String> lines = show(name);
        StringBuilder text = new StringBuilder();
        boolean in = false;
        for (String line : lines.subList(1, lines.size())) {
            if (!line.startsWith(" ")) in = line.startsWith(slot + " ");
            if (in) text.append(line.trim()).append('\n');
        }
        return text.toString();
    }

    /** The output lines so far, emptied. */
    protected List<String> take() {
        synchronized (out) {
            List<String> lines = new ArrayList<>(out);
            // Copy and clear happen under one lock, so no line added in between is lost.
            out.clear();
            return lines;
        }
    }

    protected List<String> taken(String prefix) {
        return take().stream().filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
    }
}
