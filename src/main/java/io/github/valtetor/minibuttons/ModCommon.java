/*
 * Mod entry point under the id "mini_buttons": its constructor registers the client config and its
 * screen, then sets three public static flags telling whether particular optional mods are loaded.
 */
package io.github.valtetor.minibuttons;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(ModCommon.MODID)
public class ModCommon {
    public static final String MODID = "mini_buttons";

    /**
     * Each holds false until the constructor assigns it from the mod list.
     */
    public static boolean easyMSCDetected = false;
    public static boolean chasDetected = false;
    public static boolean ysmDetected = false;

    /**
     * Registers the client config spec and, on the client only, its config screen, then records
     * which optional mods are present.
     */
    public ModCommon(ModContainer modContainer, Dist dist) {
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);

        if (dist == Dist.CLIENT) modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigScreen::new);

        easyMSCDetected = ModList.get().isLoaded("easy_mob_spawn_control");
        chasDetected = ModList.get().isLoaded("chat_highlight_n_sound");
        ysmDetected = ModList.get().isLoaded("yes_steve_model");
    }
}
