// Stand-in for the server's console sender (a plain stand-in server for running the plug-in; not the real server).
package standin;

import org.bukkit.command.ConsoleCommandSender;

/**
 * The console: holds every permission; its messages print as {@code [console] TEXT}.
 */
final class StandInConsole implements ConsoleCommandSender {

    private final StandInServer server;

    StandInConsole(StandInServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[console] ", message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
