/*
 * Keeps the client settings for the mini button panel: a NeoForge config spec built once in the
 * static block, plus in-memory copies of the hidden, ignored and reordered button lists that the
 * rest of the mod reads. The load and reload events refill those copies from the spec. Each
 * mutator changes the copy first, then writes the whole list back to its config value and saves
 * it, so memory and file stay in step. Buttons are identified everywhere by the key string from
 * ClientEvents.makePersistentKey.
 */
package io.github.valtetor.minibuttons;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber
public class ClientConfig {

    /**
     * Used only while the class initialises: the static block defines every value on it and then
     * builds SPEC, so the spec exists before any handler runs.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue closePauseScreenOnAction;

    /**
     * The raw list as stored in the file; hiddenButtons is the lookup copy, and it holds data only
     * after a load event has filled it.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> _hiddenButtons;
    public static final Set<String> hiddenButtons = new HashSet<>();

    public static final ModConfigSpec.ConfigValue<List<? extends String>> _ignoredButtons;
    public static final Set<String> ignoredButtons = new HashSet<>();

    private static final ModConfigSpec.ConfigValue<List<? extends String>> _reorderedButtons;
    /**
     * Maps a button key to the panel index it should move to. The LinkedHashMap keeps insertion
     * order, which is the order reorderFromConfig applies the moves and the order they are written
     * back.
     */
    public static final LinkedHashMap<String, Integer> reorderedButtons = new LinkedHashMap<>();

    public static final ModConfigSpec.BooleanValue showReorderTip;

    /**
     * Replaces any earlier number for the same key, then rewrites the list with each entry as
     * "key:number", so key K with number 3 becomes "K:3". Keys come from makePersistentKey, which
     * turns colons into underscores, so the load split finds exactly two parts. Saving an order
     * also turns the reorder tip off.
     */
    public static void saveButtonOrderNumber(String persistentName, int orderNum) {
        reorderedButtons.put(persistentName, orderNum);
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : reorderedButtons.entrySet()) {
            list.add(entry.getKey() + ":" + entry.getValue());
        }
        _reorderedButtons.set(list);
        showReorderTip.set(false);
        SPEC.save();
    }

    public static void hideButton(String persistentName) {
        hiddenButtons.add(persistentName);
        // The list is built from a HashSet stream, so its order in the file follows hash order,
        // not the order buttons were hidden.
        _hiddenButtons.set(hiddenButtons.stream().toList());
        _hiddenButtons.save();
    }

    public static void showButton(String persistentName) {
        hiddenButtons.remove(persistentName);
        _hiddenButtons.set(hiddenButtons.stream().toList());
        _hiddenButtons.save();
    }

    public static boolean isHidden(String persistentName) {
        return hiddenButtons.contains(persistentName);
    }

    public static void addToIgnored(String persistentName) {
        ignoredButtons.add(persistentName);
        _ignoredButtons.set(ignoredButtons.stream().toList());
        _ignoredButtons.save();
    }

    public static void removeFromIgnored(String persistentName) {
        ignoredButtons.remove(persistentName);
        _ignoredButtons.set(ignoredButtons.stream().toList());
        _ignoredButtons.save();
    }

    public static boolean isIgnored(String persistentName) {
        return ignoredButtons.contains(persistentName);
    }

    @SubscribeEvent
    public static void onConfigLoad(final ModConfigEvent.Loading event) {
        // Clearing first drops entries that are no longer in the file. An entry that does not
        // split into exactly two parts, such as "a:b:3", is skipped, and so is a number that does
        // not parse.
        reorderedButtons.clear();
        _reorderedButtons.get().forEach((e) -> {
            var p = e.split(":");
            if (p.length == 2) {
                try {
                    reorderedButtons.put(p[0], Integer.parseInt(p[1]));
                } catch (Exception ignored) {
                }
            }
        });
        hiddenButtons.clear();
        hiddenButtons.addAll(_hiddenButtons.get());
        ignoredButtons.clear();
        ignoredButtons.addAll(_ignoredButtons.get());
    }

    /**
     * A file edited while the game runs is read again, so the sets and map follow it too.
     */
    @SubscribeEvent
    public static void onConfigReload(final ModConfigEvent.Reloading event) {
        // The event argument is never read, so passing null lets a reload repeat the load steps
        // unchanged.
        onConfigLoad(null);
    }

    static {
        // The order of define calls sets the order in the file. Each list validator rejects blank
        // entries, and push and pop put showReorderTip in a "tips" section.
        closePauseScreenOnAction = BUILDER
                .comment("""
                        Should close the pause screen before performing mini button action?
                        Some mods don't let open some of their screens if the player is already has one opened.""")
                .define("closePauseScreenOnAction", true);
        _hiddenButtons = BUILDER
                .defineListAllowEmpty("hiddenButtons", new ArrayList<>(), e -> !e.toString().isBlank());
        _ignoredButtons = BUILDER
                .defineListAllowEmpty("ignoredButtons", new ArrayList<>(), e -> !e.toString().isBlank());
        _reorderedButtons = BUILDER
                .defineListAllowEmpty("reorderedButtons", new ArrayList<>(), e -> !e.toString().isBlank());
        BUILDER.push("tips");
        showReorderTip = BUILDER.define("showReorderTip", true);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
