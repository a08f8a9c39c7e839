// Stand-in for the game's accessibility options page.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AccessibilityOptionsScreen extends OptionsSubScreen {
    public AccessibilityOptionsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.translatable("options.accessibility"));
    }
}
