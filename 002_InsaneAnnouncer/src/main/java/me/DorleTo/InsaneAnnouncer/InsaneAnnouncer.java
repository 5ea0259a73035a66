/*
 * Sets up the announcer when it is enabled and gives the rest of the program access to message and
 * group storage, new-item factories and the default sound. onDisable stops the send task.
 */
package me.DorleTo.InsaneAnnouncer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.stream.Collectors;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.registry.RegistrationChoice;
import me.DorleTo.InsaneAnnouncer.base.storage.SimpleStorage;
import me.DorleTo.InsaneAnnouncer.base.storage.Storage;
import me.DorleTo.InsaneAnnouncer.base.storage.implementations.LocalFile;
import me.DorleTo.InsaneAnnouncer.base.storage.implementations.MySQL;
import me.DorleTo.InsaneAnnouncer.storage.Message;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;
import me.DorleTo.InsaneAnnouncer.storage.MessageList;

import org.bukkit.Sound;
import org.bukkit.plugin.java.JavaPlugin;

public class InsaneAnnouncer extends SpigotTechPlugin {

    private PublicRegistry publicRegistry;

    private TimingRegistry timingRegistry;

    private Storage<Message> messageStorage;
    private Storage<MessageGroup> groupStorage;

    private RepeatingSendTask repeatingSendTask;

    public InsaneAnnouncer(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public void onEnable() {
        // The registries are set before anything below runs, because newMessage reads the default
        // sound through publicRegistry.
        publicRegistry = getRegistry().register(PublicRegistry.class, RegistrationChoice.GLOBAL_IF_AVAILABLE);
        timingRegistry = getRegistry().register(TimingRegistry.class, RegistrationChoice.LOCAL);

        // Both storages use the same backend: MySQL when the MySQL manager is enabled, and
        // LocalFile otherwise. The choice is made once for each enable.
        boolean mysql = getMySQLManager().isEnabled();
        this.messageStorage = new SimpleStorage<>(this, "Messages", Message.class, mysql ? MySQL.class : LocalFile.class, true);
        this.groupStorage = new SimpleStorage<>(this, "Groups", MessageGroup.class, mysql ? MySQL.class : LocalFile.class, true);

        // The task is created after both storages because its timer calls getMessages and
        // getGroups.
        this.repeatingSendTask = new RepeatingSendTask(this);

        new MainCommand(this);
    }

    @Override
    protected void onDisable() {
        repeatingSendTask.stop();
    }

    public MessageList getMessages() {
        // A new MessageList is built on every call. Its elements are whatever messageStorage.get()
        // returns.
        return messageStorage.get().stream().collect(Collectors.toCollection(MessageList::new));
    }

    public Collection<MessageGroup> getGroups() {
        return groupStorage.get();
    }

    public Message newMessage(int delay) {
        // The id comes from the storage's getNextNumericId. Each new message takes the current
        // default sound, which is null if none has been set or loaded.
        return messageStorage.create(new Message(messageStorage.getNextNumericId(), false, delay, getDefaultSound()));
    }

    public void newMessageGroup(String name) {
        // A new group starts with an empty ArrayList and 0 as its last constructor argument.
        groupStorage.create(new MessageGroup(groupStorage.getNextNumericId(), name, new ArrayList<>(), false, 0));
    }

    public Sound getDefaultSound() {
        return publicRegistry.getDefaultReceiveSound();
    }

    public void setDefaultSound(Sound sound) {
        publicRegistry.setDefaultReceiveSound(sound);
    }

    public TimingRegistry getTimingRegistry() {
        return timingRegistry;
    }

    public HashMap<Integer, String> tempDisable =  new HashMap<>();
}
