// Stand-in for the game's drawing target: no renderer here, each call prints one line, so a frame reads as text.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public void text(Font font, Component text, int x, int y, int color) {
        System.out.printf("text \"%s\" at %d,%d color %08X%n", text.getString(), x, y, color);
    }

    /**
     * Unlike the game, pipeline, u, v and texture size are not used.
     */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        System.out.printf("blit %s at %d,%d size %dx%d%n", texture, x, y, width, height);
    }

    public void enableScissor(int left, int top, int right, int bottom) {
        System.out.printf("scissor on %d,%d to %d,%d%n", left, top, right, bottom);
    }

    public void disableScissor() {
        System.out.println("scissor off");
    }
}
