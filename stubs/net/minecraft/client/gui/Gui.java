// Stand-in for the game's screen holder: one window of 427 x 240 GUI pixels.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /**
     * Closes the old screen; a new one is sized, cleared and set up, which posts its init event.
     */
    public void setScreen(Screen screen) {
        // Unlike the game, the old screen gets no removed() call.
        this.screen = screen;
        if (screen != null) screen.init(minecraft, 427, 240);
    }
}
