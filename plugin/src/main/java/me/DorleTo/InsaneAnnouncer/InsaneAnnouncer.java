/*
 * Sets up the announcer when the plugin is enabled. It registers two registries and backs messages
 * and groups with storage, using MySQL if the MySQL manager is enabled and a local file otherwise.
 * It then starts the repeating send task and builds the two commands. Other code reads and creates
 * messages and groups through this object, and each new item takes its id from its storage's next
 * numeric id. The default sound is kept in the public registry, so onEnable must run before
 * getDefaultSound, setDefaultSound or newMessage.
 */
package me.DorleTo.InsaneAnnouncer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.stream.Collectors;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.addons.AddonManager;
import me.DorleTo.InsaneAnnouncer.base.registry.RegistrationChoice;
import me.DorleTo.InsaneAnnouncer.base.storage.SimpleStorage;
import me.DorleTo.InsaneAnnouncer.base.storage.Storage;
import me.DorleTo.InsaneAnnouncer.base.storage.implementations.LocalFile;
import me.DorleTo.InsaneAnnouncer.base.storage.implementations.MySQL;
import me.DorleTo.InsaneAnnouncer.commands.AnnounceCommand;
import me.DorleTo.InsaneAnnouncer.commands.MainCommand;
import me.DorleTo.InsaneAnnouncer.storage.Message;
import me.DorleTo.InsaneAnnouncer.storage.MessageGroup;
import me.DorleTo.InsaneAnnouncer.storage.MessageList;
import me.DorleTo.InsaneAnnouncer.storage.lists.MessageGroupList;

import org.bukkit.Sound;
import org.bukkit.plugin.java.JavaPlugin;

public class InsaneAnnouncer extends SpigotTechPlugin {

    private PublicRegistry publicRegistry;
    private TimingRegistry timingRegistry;
    private Storage<Message> messageStorage;
    private Storage<MessageGroup> groupStorage;

    private RepeatingSendTask repeatingSendTask;
    private AddonManager addonManager;

    public InsaneAnnouncer(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public void onEnable() {
        enableMetrics(17485);
        this.addonManager = null;

        this.publicRegistry = getRegistry().register(PublicRegistry.class, RegistrationChoice.GLOBAL_IF_AVAILABLE);
        this.timingRegistry = getRegistry().register(TimingRegistry.class, RegistrationChoice.LOCAL);
        // One check decides the backend for both storages, so messages and groups always use the
        // same backend.
        boolean mysql = getMySQLManager().isEnabled();

        this.messageStorage = new SimpleStorage<>(this,"Messages", Message.class, mysql ? MySQL.class : LocalFile.class, true);
        this.groupStorage = new SimpleStorage<>(this, "Groups", MessageGroup.class, mysql ? MySQL.class : LocalFile.class, true);

        // This runs only after both storages and registries are assigned, because the task is
        // handed this plugin.
        this.repeatingSendTask = new RepeatingSendTask(this);

        new MainCommand(this);
        new AnnounceCommand(this);
    }

    @Override
    protected void onDisable() {
        // The task field is assigned only in onEnable, so this relies on onEnable having run
        // first.
        repeatingSendTask.stop();
    }

    @Override
    public AddonManager getAddonManager() {
        return addonManager;
    }

    public MessageList getMessages() {
        // Each call collects the stored messages into a fresh MessageList, so adding or removing
        // entries in the result does not touch the storage's collection.
        return messageStorage.get().stream().collect(Collectors.toCollection(MessageList::new));
    }

    public Collection<MessageGroup> getGroups() {
        // Returns whatever groupStorage.get() yields, with no copy made here, unlike getMessages.
        return groupStorage.get();
    }

    public MessageGroupList getMessageGroups() {
        return new MessageGroupList(getGroups());
    }

    public Message newMessage(int delay) {
        // The new message gets the next numeric id, false, the given delay and the current default
        // sound, and the result of create is returned.
        return messageStorage.create(new Message(messageStorage.getNextNumericId(), false, delay, getDefaultSound()));
    }

    public void newMessageGroup(String name) {
        // The group starts with the next numeric id, the given name, an empty mutable list, false
        // and 0.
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

    public HashMap<Integer, String> tempDisable = new HashMap<>();
}
