/*
 * Keeps an optional texture identifier from construction and, when render state is extracted,
 * either blits that texture or, if it is null, hands drawing back to Button.
 */
package io.github.valtetor.minibuttons;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * A button drawn as its texture stretched over its bounds. Without a texture it draws as a plain
 * button.
 */
public class ImageButton extends Button {
    private final Identifier texture;

    public ImageButton(Identifier texture, int x, int y, int width, int height, Button.OnPress onPress) {
        super(x, y, width, height, Component.literal(""), onPress);
        this.texture = texture;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (texture == null) {
            super.extractWidgetRenderState(guiGraphics, mouseX, mouseY, partialTick);
            return;
        }
        // UV starts at 0,0 and the region size equals the texture size, both being the widget
        // size, so the whole texture is scaled onto the bounds; a 20x20 button draws it at 20x20
        // from getX(), getY().
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture, getX(), getY(), 0.0F, 0.0F, getWidth(), getHeight(), getWidth(), getHeight());
    }
}
