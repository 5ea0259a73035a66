/*
 * Checks every message and group on a recurring timer and sends each one whose repeat delay has
 * passed since its last send time. stop ends that timer.
 */
package me.DorleTo.InsaneAnnouncer;

import me.DorleTo.InsaneAnnouncer.base.scheduler.RecurringTask;
import me.DorleTo.InsaneAnnouncer.storage.Message;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;

public class RepeatingSendTask {

    private final InsaneAnnouncer plugin;
    private final RecurringTask task;

    public RepeatingSendTask(InsaneAnnouncer plugin) {
        this.plugin = plugin;
        this.task = plugin.getScheduler().runTaskTimer(this::repeatEverySecond, 20, 20);
    }

    private void repeatEverySecond() {
        plugin.getMessages().stream()
                .filter(Message::hasAutomaticSending)
                .forEach(message -> {
                    long delay = System.currentTimeMillis() - message.getLastSentTime();
                    // Integer division truncates: 2999 ms elapsed gives 2 seconds. A 3-second
                    // delay therefore fires only on a check where at least 3000 ms have passed.
                    long secs = delay / 1000;

                    if (secs >= message.getRepeatDelay()) {
                        message.send();
                    }
                });

        // Every group is checked, with no automatic-sending filter. cleanup runs before the
        // group's last send time is read.
        plugin.getGroups().forEach(group -> {
            group.cleanup();
            long delay = System.currentTimeMillis() - group.getLastSentTime();
            long secs = delay / 1000;

            if (secs >= group.getRepeatDelay()) {
                group.send();
            }
        });
    }

    public void stop(){
        task.stop();
    }

}
