package me.DorleTo.InsaneAnnouncer.base.translations;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.DorleTo.InsaneAnnouncer.base.visual.Color;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.Gson;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonElement;
import me.DorleTo.InsaneAnnouncer.dependencies.gson.JsonObject;

/**
 * A text a player sees, with its key and built-in English text. The chosen language (a JSON file
 * "Languages/NAME.json" in the plug-in folder, key -> text) replaces the texts it has a key for;
 * the choice is saved in "Languages/selected.txt".
 *
 * Colours: the first colour colours the text, the n-th "**...**" part takes colour n + 1 (or the
 * last colour when there are fewer), then the text goes back to the first colour.
 */
public class Phrase {

    public static final String ENGLISH = "English";

    private static File languagesFolder;
    /**
     * Static: one language for every Phrase and every player.
     */
    private static String language = ENGLISH;
    /**
     * Replaced as a whole by apply, never changed in place.
     */
    private static Map<String, String> texts = new HashMap<>();

    private final String key;
    private final String defaultText;
    private final Color[] colors;

    private Phrase(String key, String defaultText, Color[] colors) {
        this.key = key;
        this.defaultText = defaultText;
        this.colors = colors;
    }

    public static Phrase create(String key, String defaultText, Color... colors) {
        return new Phrase(key, defaultText, colors);
    }

    /**
     * The text in the chosen language, or the English one where the language lacks the key.
     */
    public String get() {
        String text = texts.get(key);
        return format(text != null ? text : defaultText);
    }

    public String getDefaultPhrase() {
        return format(defaultText);
    }

    private String format(String text) {
        // Without colours the text is returned as is, "**" marks included.
        if (colors.length == 0) {
            return text;
        }
        String base = colors[0].getCode();
        // -1 keeps trailing empty parts. "Click to **select** this language" splits into "Click to
        // ", "select" and " this language".
        String[] parts = text.split("\\*\\*", -1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // Odd parts lie between "**" marks. Part i is bold part (i + 1) / 2: part 1 is bold
            // part 1, part 3 is bold part 2.
            if (i % 2 == 1) {
                // With colours GRAY and GREEN, "select" gets GREEN, and every later bold part also
                // gets GREEN, the last colour.
                builder.append(colors[Math.min((i + 1) / 2, colors.length - 1)].getCode()).append(parts[i]);
            } else if (!parts[i].isEmpty()) {
                // Empty plain parts are skipped, so no stray colour codes are added.
                builder.append(base).append(parts[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Creates the "Languages" folder if missing and applies the saved choice.
     */
    public static void loadLanguage(File pluginFolder) {
        languagesFolder = new File(pluginFolder, "Languages");
        languagesFolder.mkdirs();
        File selected = new File(languagesFolder, "selected.txt");
        String name = ENGLISH;
        if (selected.exists()) {
            try {
                // trim drops a trailing newline left by editing the file by hand.
                name = new String(Files.readAllBytes(selected.toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // A saved language whose file is gone falls back to English.
        apply(getLanguages().contains(name) ? name : ENGLISH);
    }

    /**
     * English first, then every "Languages/NAME.json", sorted by name.
     */
    public static List<String> getLanguages() {
        List<String> names = new ArrayList<>();
        // Before loadLanguage the folder is unknown, so the list holds only English.
        File[] files = languagesFolder == null ? null : languagesFolder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                String name = file.getName().substring(0, file.getName().length() - ".json".length());
                // An "English.json" file is not listed twice. apply still reads it, so it
                // overrides the built-in English texts.
                if (!name.equals(ENGLISH)) {
                    names.add(name);
                }
            }
        }
        Collections.sort(names);
        names.add(0, ENGLISH);
        return names;
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * Switches every Phrase to that language and saves the choice.
     */
    public static void setLanguage(String name) {
        // Applied before saving, so an unreadable language file throws and is never saved as the
        // choice.
        apply(name);
        try {
            Files.write(new File(languagesFolder, "selected.txt").toPath(), name.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads "Languages/NAME.json" when it exists (English needs none).
     */
    private static void apply(String name) {
        // Filled in a new map and swapped in at the end, so a failed read keeps the previous
        // language.
        Map<String, String> loaded = new HashMap<>();
        File file = new File(languagesFolder, name + ".json");
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonObject object = new Gson().fromJson(reader, JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    // Each value must be a plain JSON value, not an array or object.
                    loaded.put(entry.getKey(), entry.getValue().getAsString());
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        language = name;
        texts = loaded;
    }
}
