package io.github.valtetor.minibuttons;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A button drawn as its message text alone, at its top left corner, in its colour with the
 * button's alpha.
 */
public class PlainTextButton extends Button {
    private final Font font;
    /**
     * Opaque white unless set; the top byte is the alpha.
     */
    private int color = 0xFFFFFFFF;

    public PlainTextButton(int x, int y, int width, int height, Component message, Button.OnPress onPress, Font font) {
        super(x, y, width, height, message, onPress);
        this.font = font;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The colour's alpha is scaled by the widget's: 0x80 at widget alpha 0.5 gives round(128 *
        // 0.5) = 64.
        int alpha = Math.round(((color >>> 24) & 0xFF) * getAlpha());
        guiGraphics.text(font, getMessage(), getX(), getY(), (alpha << 24) | (color & 0xFFFFFF));
    }
}
