/*
 * Checks that the send task started with the plug-in delivers a due message, and that calling
 * onDisable on the server thread runs a registered disable hook once and leaves no further output.
 */
package me.DorleTo.InsaneAnnouncer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * Start from plugin.yml and stop, as the server does them.
 */
class LifecycleTest extends PluginTest {

    @Override
    protected void beforeStart() throws IOException {
        write("Messages.json", "{\"1\": " + message(1, "Tick") + "}");
    }

    @Test
    void sendTaskRunsUntilDisablingEndsItAndRunsTheHooks() {
        server.join("A");
        server.waitTicks(45);
        assertFalse(taken("[A] chat: Tick").isEmpty());

        List<String> hooks = new ArrayList<>();
        plugin().addDisableHook(() -> hooks.add("hook"));
        onMain(bootstrap::onDisable);
        // 45 ticks span at least two runs of the task, so empty output shows sending has stopped.
        server.waitTicks(45);
        assertEquals(1, hooks.size());
        assertEquals(new ArrayList<>(), take());
    }
}
