// Stand-in for the game's title screen: its wide buttons and its two small ones.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.translatable("narrator.screen.title"));
    }

    @Override
    protected void init() {
        int top = height / 4 + 48;
        addRenderableWidget(Button.builder(Component.translatable("menu.singleplayer"), b -> {}).bounds(width / 2 - 100, top, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.multiplayer"), b -> {}).bounds(width / 2 - 100, top + 24, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("options.language"),
                b -> minecraft.gui.setScreen(new LanguageSelectScreen(this, minecraft.options, minecraft.getLanguageManager()))).bounds(width / 2 - 124, top + 72, 20, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.options"), b -> {}).bounds(width / 2 - 100, top + 72, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.quit"), b -> {}).bounds(width / 2 + 2, top + 72, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("options.accessibility"),
                b -> minecraft.gui.setScreen(new AccessibilityOptionsScreen(this, minecraft.options))).bounds(width / 2 + 104, top + 72, 20, 20).build());
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
