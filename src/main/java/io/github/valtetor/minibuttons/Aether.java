/*
 * Decides whether a button is drawn from boolean config values found reflectively in its
 * "displayConfigs" field; all must be true.
 */
package io.github.valtetor.minibuttons;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public class Aether {

    /**
     * A null button, a missing field, or an empty list all give true, so buttons without these
     * values stay visible.
     */
    public static boolean shouldRender(Button button) {
        for (ModConfigSpec.ConfigValue<Boolean> cfg : getDisplayConfigs(button)) {
            if (!cfg.get()) return false;
        }
        return true;
    }

    /**
     * Reads the button's "displayConfigs" field by reflection; empty if the field is absent or inaccessible.
     */
    @NotNull
    public static List<ModConfigSpec.ConfigValue<Boolean>> getDisplayConfigs(Button button) {
        if (button == null) return List.of();
        Class<?> clazz = button.getClass();
        try {
            // Looks only in the runtime class itself, not its superclasses, so a subclass
            // inheriting the field yields an empty list.
            Field field = clazz.getDeclaredField("displayConfigs");
            field.setAccessible(true);
            Object value = field.get(button);
            if (value instanceof List<?>)
                return (List<ModConfigSpec.ConfigValue<Boolean>>) value;
        } catch (NoSuchFieldException | IllegalAccessException ignored) {}
        return List.of();
    }
}
