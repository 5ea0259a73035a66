/*
 * A settings pane that edits the connection settings held by the plugin's MySQLManager. Each value
 * button shows its current value and opens a chat prompt through UserInput. The prompt's onResult
 * stores the typed text and reopens the pane, or, for a bad port, sends an error and returns
 * false. The status button turns MySQL off at once, or on only when testConnection reports no
 * error. The pane's messages say these changes apply after a restart.
 */
package me.DorleTo.InsaneAnnouncer.base.views.settings.mysqlpane;

import java.util.function.Consumer;
import java.util.function.Supplier;

import me.DorleTo.InsaneAnnouncer.base.SpigotTechPlugin;
import me.DorleTo.InsaneAnnouncer.base.dialog.UserInput;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.storage.mysql.MySQLManager;
import me.DorleTo.InsaneAnnouncer.base.translations.Phrase;
import me.DorleTo.InsaneAnnouncer.base.views.settings.SettingsPane;
import me.DorleTo.InsaneAnnouncer.base.views.settings.SettingsView;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;

import org.bukkit.entity.Player;

/**
 * Settings pane for the MySQL settings: host, port, database, username and password (each typed in
 * chat) and the switch, which turns MySQL on only after a working connection test. Changes apply
 * after a restart.
 */
public class MySQLPane extends SettingsPane {

    private static final Phrase NAME = Phrase.create("mySQLPane.name", "MySQL");
    private static final Phrase HOST = Phrase.create("mySQLPane.host", "Host");
    private static final Phrase PORT = Phrase.create("mySQLPane.port", "Port");
    private static final Phrase DATABASE = Phrase.create("mySQLPane.database", "Database");
    private static final Phrase USERNAME = Phrase.create("mySQLPane.username", "Username");
    private static final Phrase PASSWORD = Phrase.create("mySQLPane.password", "Password");

    private static final Phrase VALUE_LORE_CLICK = Phrase.create("mySQLPane.value.lore.click", "Click to **change** it", Colors.GRAY, Colors.GREEN);
    private static final Phrase VALUE_LORE_CURRENT = Phrase.create("mySQLPane.value.lore.current", "Current", Colors.GRAY);
    private static final Phrase VALUE_EMPTY = Phrase.create("mySQLPane.value.empty", "None", Colors.RED);
    private static final Phrase VALUE_USER_INPUT_TITLE_SUB = Phrase.create("mySQLPane.value.userInput.title.sub", "Type the new value in the chat", Colors.GRAY);
    private static final Phrase PORT_INVALID = Phrase.create("mySQLPane.port.invalid", "The port must be a number from 1 to 65535.", Colors.RED);
    private static final Phrase RESTART = Phrase.create("mySQLPane.restart", "Changes apply after a restart", Colors.GRAY);

    private static final Phrase STATUS_NAME = Phrase.create("mySQLPane.status.name", "MySQL");
    private static final Phrase STATUS_LORE_STATUS = Phrase.create("mySQLPane.status.lore.status", "Status", Colors.GRAY);
    private static final Phrase STATUS_ON = Phrase.create("mySQLPane.status.on", "On", Colors.GREEN);
    private static final Phrase STATUS_OFF = Phrase.create("mySQLPane.status.off", "Off", Colors.RED);
    private static final Phrase STATUS_LORE_SWITCH_ON = Phrase.create("mySQLPane.status.lore.switchOn", "Click to switch it **on** (after a connection test)", Colors.GRAY, Colors.GREEN);
    private static final Phrase STATUS_LORE_SWITCH_OFF = Phrase.create("mySQLPane.status.lore.switchOff", "Click to switch it **off**", Colors.GRAY, Colors.RED);
    private static final Phrase SWITCHED_ON = Phrase.create("mySQLPane.status.switchedOn", "MySQL is switched **on**. Changes apply after a restart.", Colors.GRAY, Colors.GREEN);
    private static final Phrase SWITCHED_OFF = Phrase.create("mySQLPane.status.switchedOff", "MySQL is switched **off**. Changes apply after a restart.", Colors.GRAY, Colors.RED);
    private static final Phrase TEST_FAILED = Phrase.create("mySQLPane.status.testFailed", "Could not connect to MySQL, it stays off:", Colors.RED);

    private final SpigotTechPlugin plugin;
    /**
     * The manager is fetched once, in the constructor, and every button reads and writes this same
     * object.
     */
    private final MySQLManager manager;

    public MySQLPane(Player p, SettingsView view, SpigotTechPlugin plugin) {
        super(p, view);
        this.plugin = plugin;
        this.manager = plugin.getMySQLManager();
    }

    @Override
    public String getName() {
        return NAME.get();
    }

    @Override
    public XMaterial getIcon() {
        return XMaterial.COMMAND_BLOCK;
    }

    /**
     * Host, port and database in row 3, username and password in row 4, the switch in row 5.
     */
    @Override
    public void construct(Model model) {
        model.button(21, button -> ValueButton(button, XMaterial.OAK_SIGN, HOST, manager::getHost, manager::setHost));
        // The port is an int, so the getter turns it into text and the setter is null. ValueButton
        // takes a null setter as the sign to run the numeric port check.
        model.button(23, button -> ValueButton(button, XMaterial.REPEATER, PORT, () -> manager.getPort() + "", null));
        model.button(25, button -> ValueButton(button, XMaterial.BOOKSHELF, DATABASE, manager::getDatabase, manager::setDatabase));
        model.button(31, button -> ValueButton(button, XMaterial.NAME_TAG, USERNAME, manager::getUsername, manager::setUsername));
        // The getter never hands over the real password. It gives five asterisks when one is set
        // and an empty string otherwise, which the lore shows as the red None text.
        model.button(33, button -> ValueButton(button, XMaterial.PAPER, PASSWORD, () -> manager.getPassword().isEmpty() ? "" : "*****", manager::setPassword));
        model.button(41, this::StatusButton);
    }

    /**
     * Shows the value and asks for a new one in chat; a null setter means the port, which must be a
     * number.
     */
    private void ValueButton(Button button, XMaterial material, Phrase name, Supplier<String> value, Consumer<String> setter) {
        // The value is read once, when the button is drawn. It is shown in yellow, or as None when
        // it is empty.
        String current = value.get();
        button.material(material)
                .name(Animation.wave(name.get(), Colors.GREEN, Colors.WHITE))
                .lore(VALUE_LORE_CLICK.get(),
                        "",
                        VALUE_LORE_CURRENT.get() + "§7:",
                        current.isEmpty() ? VALUE_EMPTY.get() : Colors.YELLOW.getCode() + current);

        button.action(type -> new UserInput(p, plugin, Colors.GREEN.getCode() + name.get(), VALUE_USER_INPUT_TITLE_SUB.get(), "") {
            @Override
            public boolean onResult(String result) {
                // With a setter, the result is stored exactly as typed, without trimming or
                // checks.
                if (setter != null) {
                    setter.accept(result);
                } else if (result.trim().matches("\\d{1,5}") && Integer.parseInt(result.trim()) >= 1 && Integer.parseInt(result.trim()) <= 65535) {
                    // This is reached only when the trimmed input is one to five digits and lies
                    // between 1 and 65535. The regex comes first, so parseInt never sees
                    // non-digits or a number too large for an int. For example, " 3306 " is stored
                    // as 3306; "0" and "70000" pass the regex but fail the range check; "-1" fails
                    // the regex.
                    manager.setPort(Integer.parseInt(result.trim()));
                } else {
                    // A rejected port sends the error and returns false, without the restart note
                    // and without reopening.
                    p.sendMessage(PORT_INVALID.get());
                    return false;
                }
                // Every accepted value, including a new port, is followed by the restart note and
                // a reopened pane.
                p.sendMessage(RESTART.get());
                MySQLPane.this.reopen();
                return true;
            }

            @Override
            public void onClose(Player player) {
                // When the prompt closes, the player is taken back to this pane.
                MySQLPane.this.reopen();
            }
        });
    }

    private void StatusButton(Button button) {
        // The flag is read when the button is drawn, and the click action uses that captured
        // value. A click therefore does what the button's lore offered.
        boolean enabled = manager.isEnabledAfterRestart();
        button.material(enabled ? XMaterial.LIME_DYE : XMaterial.GRAY_DYE)
                .name(Animation.wave(STATUS_NAME.get(), enabled ? Colors.GREEN : Colors.RED, Colors.WHITE))
                .lore(STATUS_LORE_STATUS.get() + "§7: " + (enabled ? STATUS_ON.get() : STATUS_OFF.get()),
                        "",
                        enabled ? STATUS_LORE_SWITCH_OFF.get() : STATUS_LORE_SWITCH_ON.get(),
                        RESTART.get());

        button.action(type -> {
            if (enabled) {
                // Switching off needs no connection test.
                manager.setEnabled(false);
                p.sendMessage(SWITCHED_OFF.get());
                return;
            }
            // A null result means the test connected. Any other result is error text, sent in gray
            // after TEST_FAILED, and MySQL stays off.
            String error = manager.testConnection();
            if (error != null) {
                p.sendMessage(TEST_FAILED.get());
                p.sendMessage(Colors.GRAY.getCode() + error);
                return;
            }
            // This is reached only after a successful test.
            manager.setEnabled(true);
            p.sendMessage(SWITCHED_ON.get());
        });
    }
}
