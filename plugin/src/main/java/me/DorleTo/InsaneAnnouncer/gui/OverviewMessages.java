/*
 * Lists every announcement message as a paged grid of paper buttons, as the counterpart to the
 * group overview it can switch to. Each button shows the message lines, the receive permission and
 * the repeat schedule. It also shows a countdown to the next automatic send, worked out from the
 * last send time and the repeat delay at the moment the button is built. Adding a message takes
 * two steps: a chat prompt for the text, then a time picker. The message is created only once the
 * picker returns a time. Child views get an onBack that reopens this view.
 */
package me.DorleTo.InsaneAnnouncer.gui;

import java.util.List;

import me.DorleTo.InsaneAnnouncer.InsaneAnnouncer;
import me.DorleTo.InsaneAnnouncer.base.visual.Animation;
import me.DorleTo.InsaneAnnouncer.base.visual.Colors;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.BasicSearch;
import me.DorleTo.InsaneAnnouncer.base.gui.Button;
import me.DorleTo.InsaneAnnouncer.base.gui.Model;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.PageableGUI;
import me.DorleTo.InsaneAnnouncer.base.gui.pageableview.SearchFeature;
import me.DorleTo.InsaneAnnouncer.base.views.TimePickerView;
import me.DorleTo.InsaneAnnouncer.gui.settings.IASettingsView;
import me.DorleTo.InsaneAnnouncer.storage.Line;
import me.DorleTo.InsaneAnnouncer.storage.Message;
import me.DorleTo.InsaneAnnouncer.base.legacy.Tools;
import me.DorleTo.InsaneAnnouncer.base.item.XMaterial;
import me.DorleTo.InsaneAnnouncer.base.dialog.UserInput;

import org.bukkit.entity.Player;

public class OverviewMessages extends PageableGUI<Message> {

    /**
     * Used for the version in the title and for reading and creating messages, and is handed on to
     * every child view.
     */
    private InsaneAnnouncer plugin;

    public OverviewMessages(Player p, InsaneAnnouncer plugin){
        super(p, plugin);
        this.plugin = plugin;
    }

    @Override
    public String getTitle(){
        return "Insane Announcer v" + plugin.getVersion();
    }

    @Override
    public void onBack(){

    }

    @Override
    public SearchFeature<Message> getSearch() {
        return new BasicSearch<Message>() {
            @Override
            public String[] getSearchableText(Message message) {
                // Every line's text is offered to the search, so a message can be found by any of
                // its lines, not just the first.
                return message.getLines().stream().map(Line::getText).toArray(String[]::new);
            }
        };
    }

    @Override
    public boolean hasBackButton() {
        // This is a top-level screen, like the group overview, so there is no back button and
        // onBack is empty.
        return false;
    }

    @Override
    protected void construct(Model model) {
        super.construct(model);

        model.button(49, this::SettingsButton);

        model.button(53, this::AddButton);
        model.button(51, this::MessageSetsSwitchButton);
    }

    @Override
    public void construct(Button button, Message message) {
        List<Line> lines = message.getLines();

        // Seconds since the last send, as a negative value
        long elapsed =  (message.getLastSentTime() - System.currentTimeMillis()) / 1000L;
        // Adds the negative elapsed time to the delay. With a 120-second delay and a last send 30
        // seconds ago, elapsed is -30 and countdown is 90. A last send 150 seconds ago gives -30,
        // which shows "Sending...". Integer division truncates, so 30.9 seconds ago still counts
        // as -30.
        final long countdown = message.getRepeatDelay() + elapsed;

        // "Sending..." shows at zero and while a send is overdue (negative countdown).
        String sendCountdown = countdown <= 0 ? "Sending..." : Tools.getTimeString(countdown);

        boolean multiline = lines.size() > 1;
        button
                .material(XMaterial.PAPER)
                .name(multiline ?  Animation.wave("Message:", Colors.GREEN, Colors.GRAY) : lines.size() == 0 ?"§cNo Lines Added": lines.get(0).getText());

        if(multiline){
            for(Line line : lines){
                button.item().appendLore("§f" + line.getText());
            }

            // A blank entry separates the listed lines from the click hint that follows.
            button.item().appendLore("");
        }

        button.item().appendLore("§bClick §7to edit Message");
        // Permission shows the receive permission only when one is required. Schedule and the
        // countdown are shown only when automatic sending is on, and otherwise both lines show a
        // manual-only notice.
        button.item().appendLore(
                "",
                "§7Permission: §c" + (message.isPermissionRequired() ?  message.getReceivePermission() : "§cNone"),
                "§7Schedule: §e" + (message.hasAutomaticSending() ?  Tools.getTimeString(message.getRepeatDelay()): "§cOff - Manual Send Only"),
                "",
                "§7Next announcement in:",
                "§c"+(message.hasAutomaticSending() ? sendCountdown : "§cMessage won't be sent automatically"));

        button.action(type -> new MessageView(p, plugin, message) {
            @Override
            public void onBack() {
                OverviewMessages.this.reopen();
            }
        });
    }

    @Override
    public Message[] getObjects() {
        // Builds a fresh array from the plugin's current message list each time it is called.
        return plugin.getMessages().stream().toArray(Message[]::new);
    }

    private void AddButton(Button button) {
        button
                .material(XMaterial.ANVIL)
                .name(Animation.fading("Add", Colors.AQUA, Colors.WHITE))
                .lore("§7Click to add message");

        button.action(type -> new UserInput(p, plugin, "§bAdd Message", "§7Type in the message in Chat", "" ) {

            @Override
            public boolean onResult(String result) {
                // The typed text is held until a schedule is picked, and the message is created
                // only once TimePickerView returns a time.
                new TimePickerView(OverviewMessages.this.p, OverviewMessages.this.plugin, "Schedule:", "Message won't be sent automatic", true, 0) {

                    @Override
                    public void onResult(long time) {
                        // The picked time is narrowed to int for newMessage, and the text typed in
                        // chat is added as a line of the new message.
                        OverviewMessages.this.plugin.newMessage((int) time).addLine(result);

                        OverviewMessages.this.reopen();
                    }
                };

                return true;
            }
        });
    }

    private void SettingsButton(Button button) {
        button
                .material(XMaterial.STONE_PICKAXE)
                .name(Animation.fading("Settings", Colors.AQUA, Colors.WHITE))
                .lore("§7Click to open the Settings");

        button.action(type -> new IASettingsView(p, plugin){
            @Override
            public void onBack(){
                OverviewMessages.this.reopen();
            }
        });
    }

    private void MessageSetsSwitchButton(Button button) {
        button
                .material(XMaterial.BOOK)
                .name(Animation.fading("Message Groups", Colors.AQUA, Colors.WHITE))
                .lore("§7Click to show Groups");

        // The group overview is opened without an onBack override, so its back action does
        // nothing.
        button.action(type -> new OverviewGroups(p, plugin));
    }

}
