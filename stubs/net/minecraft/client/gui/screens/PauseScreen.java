// Stand-in for the game's pause screen, open only in a world.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.translatable("menu.game"));
    }

    @Override
    protected void init() {
        int top = height / 4 + 8;
        addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"), b -> minecraft.gui.setScreen(null)).bounds(width / 2 - 102, top, 204, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.options"), b -> {}).bounds(width / 2 - 102, top + 48, 204, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("mc_friends"), b -> {}).bounds(width / 2 + 106, top + 48, 20, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.returnToMenu"), b -> {
            minecraft.player = null;
            minecraft.gui.setScreen(new TitleScreen());
        }).bounds(width / 2 - 102, top + 72, 204, 20).build());
    }
}
