// Stand-in server's console (a plain stand-in server for running the plug-in; not the real server).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.bukkit.event.inventory.ClickType;

/**
 * {@code java -jar stand-in-server.jar PLUGIN.jar}: loads the plug-in, then runs the lines read from
 * standard input until {@code stop} or the end of input, printing what the server outputs.
 */
public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        StandInServer server = new StandInServer(new File("").getAbsoluteFile(), stdout::println);
        if (args.length > 0) server.loadPlugin(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            try {
                if (!run(server, line, stdout)) stdout.println("unknown: " + line);
            } catch (IllegalArgumentException e) {
                stdout.println("error: " + e.getMessage());
            }
        }
        server.stop();
    }

    /**
     * Runs one line; false when it is no known command.
     */
    private static boolean run(StandInServer server, String line, PrintStream stdout) {
        String[] words = line.split(" ", 3);
        String command = words[0];
        if (words.length == 2) {
            switch (command) {
                case "join": server.join(words[1]); return true;
                case "op": server.op(words[1]); return true;
                case "show": server.show(words[1]).forEach(stdout::println); return true;
                case "plugin": server.enablePlugin(words[1]); return true;
                case "wait": server.waitTicks(Integer.parseInt(words[1])); return true;
                case "console": server.command("console", words[1]); return true;
                default: return false;
            }
        }
        if (words.length < 3) return false;
        switch (command) {
            case "perm": server.perm(words[1], words[2]); return true;
            case "console": server.command("console", words[1] + " " + words[2]); return true;
            case "tab":
                List<String> completions = server.tab(words[1], words[2]);
                stdout.println(completions.isEmpty() ? "(none)" : String.join(", ", completions));
                return true;
            case "as": return as(server, words[1], words[2]);
            default: return false;
        }
    }

    private static boolean as(StandInServer server, String name, String action) {
        if (action.startsWith("/")) {
            server.command(name, action);
            return true;
        }
        String[] words = action.split(" ", 2);
        switch (words[0]) {
            case "chat": server.chat(name, words.length > 1 ? words[1] : ""); return true;
            case "close": server.close(name); return true;
            case "quit": server.quit(name); return true;
            case "click":
                String[] click = words.length > 1 ? words[1].split(" ") : new String[0];
                if (click.length == 0 || click.length > 2) return false;
                ClickType type = click.length == 2 ? ClickType.valueOf(click[1].toUpperCase(Locale.ROOT)) : ClickType.LEFT;
                server.click(name, Integer.parseInt(click[0]), type);
                return true;
            default: return false;
        }
    }
}
