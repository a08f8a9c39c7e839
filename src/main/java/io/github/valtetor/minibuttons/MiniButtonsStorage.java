/*
 * Holds the list of mini-button entries, read from and written back to a pretty-printed JSON file
 * in the loader's config directory. A static instance is loaded when the class is first
 * initialized, and reload replaces it. If loading throws, initialization starts with an empty
 * holder and reload keeps the previous one. Every successful load rewrites the file at once, so
 * missing fields get their defaults filled in and a missing file is created with an empty list.
 * The static addIfNotExists changes the shared instance in memory only and does not save it.
 */
package io.github.valtetor.minibuttons;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

public class MiniButtonsStorage {
    /**
     * Must stay declared above INSTANCE: static initializers run top to bottom, and loading
     * INSTANCE calls save, which needs this Gson already built.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE_NAME = "minibuttons.json";

    public List<MiniButtonEntry> buttons = new ArrayList<>();

    /**
     * Runs load during class initialization; on failure the holder starts empty and the file is
     * left as it was.
     */
    public static MiniButtonsStorage INSTANCE = loadAndGet();

    /**
     * Returns the live list, not a copy; after reload swaps INSTANCE, a list fetched earlier no
     * longer reflects the loaded file.
     */
    public static List<MiniButtonEntry> getMiniButtons() {
        return INSTANCE.buttons;
    }

    /**
     * On an I/O error or a file that can't be read as buttons, the previous instance stays in place
     * and the error is only printed.
     */
    public static void reload() {
        try {
            INSTANCE = load(FMLPaths.CONFIGDIR.get());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static MiniButtonsStorage loadAndGet() {
        try {
            INSTANCE = load(FMLPaths.CONFIGDIR.get());
            return INSTANCE;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return new MiniButtonsStorage();
        }
    }

    public static void addIfNotExists(MiniButtonEntry button) {
        for (MiniButtonEntry existing : INSTANCE.buttons) {
            // Matches by name only; entries with a null name never match, and a button whose own
            // name is null is always appended.
            if (existing.name != null && existing.name.equals(button.name)) {
                return;
            }
        }
        INSTANCE.buttons.add(button);
    }

    private static void addIfNotExists(MiniButtonsStorage config, MiniButtonEntry button) {
        for (MiniButtonEntry existing : config.buttons) {
            if (existing.name != null && existing.name.equals(button.name)) {
                return;
            }
        }
        config.buttons.add(button);
    }

    public static MiniButtonsStorage load(Path configDir) throws IOException {
        Path configFile = configDir.resolve(CONFIG_FILE_NAME);
        MiniButtonsStorage config = new MiniButtonsStorage();

        if (Files.exists(configFile)) {
            try (BufferedReader reader = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
                // A top-level value that is not an object, or an array element that is not an
                // object, throws IllegalStateException, which reload and loadAndGet catch as a
                // RuntimeException.
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

                if (json.has("buttons") && json.get("buttons").isJsonArray()) {
                    JsonArray buttonsArray = json.getAsJsonArray("buttons");
                    for (JsonElement element : buttonsArray) {
                        JsonObject obj = element.getAsJsonObject();
                        // Absent keys default to an empty string, type "command", and true for
                        // each of the three flags; e.g. {"name":"a"} yields an enabled entry shown
                        // both in game and on the title screen.
                        String name = obj.has("name") ? obj.get("name").getAsString() : "";
                        String texture = obj.has("texture") ? obj.get("texture").getAsString() : "";
                        String type = obj.has("type") ? obj.get("type").getAsString() : "command";
                        String action = obj.has("action") ? obj.get("action").getAsString() : "";
                        boolean enabled = !obj.has("enabled") || obj.get("enabled").getAsBoolean();
                        boolean inGame = !obj.has("inGame") || obj.get("inGame").getAsBoolean();
                        boolean inTitle = !obj.has("inTitle") || obj.get("inTitle").getAsBoolean();
                        config.buttons.add(new MiniButtonEntry(name, texture, type, action, enabled, inGame, inTitle));
                    }
                }
            }
        }

        // Saving right away rewrites the file with exactly the seven keys per entry, dropping any
        // extra keys it held.
        config.save(configDir);
        return config;
    }

    public void save(Path configDir) throws IOException {
        Path configFile = configDir.resolve(CONFIG_FILE_NAME);

        JsonObject root = new JsonObject();
        JsonArray buttonsArray = new JsonArray();

        for (MiniButtonEntry button : buttons) {
            JsonObject obj = new JsonObject();
            // Null fields are written with the same defaults load applies, so a save followed by a
            // load yields no null strings.
            obj.addProperty("name", button.name != null ? button.name : "");
            obj.addProperty("texture", button.texture != null ? button.texture : "");
            obj.addProperty("type", button.type != null ? button.type : "command");
            obj.addProperty("action", button.action != null ? button.action : "");
            obj.addProperty("enabled", button.enabled);
            obj.addProperty("inGame", button.inGame);
            obj.addProperty("inTitle", button.inTitle);
            buttonsArray.add(obj);
        }

        root.add("buttons", buttonsArray);

        // Creates the config directory if absent; the writer then truncates any existing file
        // before writing.
        Files.createDirectories(configDir);
        try (BufferedWriter writer = Files.newBufferedWriter(configFile, StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        }
    }
}
