/*
 * A small settings screen with two buttons. One flips the shared edit-mode flag on
 * HorizontalButtonScrollPanel and relabels itself with the new state. The other returns to the
 * screen this one was opened from. ClientEvents reads the flag the next time a title or pause
 * screen is built.
 */
package io.github.valtetor.minibuttons;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

public class ConfigScreen extends Screen {

    private final Screen parent;

    public ConfigScreen(ModContainer modContainer, Screen parent) {
        super(Component.translatable("screen.mini_buttons.config"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // The edit-mode button sits a quarter of the way down plus 32 pixels, and the done button
        // 28 pixels below it.
        int y = this.height / 4 + 32;

        this.addRenderableWidget(Button.builder(Component.translatable("mini_buttons.config.edit_mode", Component.translatable(HorizontalButtonScrollPanel.isEditMode ? "mini_buttons.on" : "mini_buttons.off")), (button) -> {
            HorizontalButtonScrollPanel.isEditMode = !HorizontalButtonScrollPanel.isEditMode;
            button.setMessage(Component.translatable("mini_buttons.config.edit_mode", Component.translatable(HorizontalButtonScrollPanel.isEditMode ? "mini_buttons.on" : "mini_buttons.off")));
        }).bounds(centerX - 100, y, 200, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), (button) -> {
            Minecraft.getInstance().gui.setScreen(this.parent);
        }).bounds(centerX - 100, y + 28, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The screen's own rendering runs first, so the title, centred at y 20, is drawn over it.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        int titleWidth = this.font.width(this.title);
        guiGraphics.text(this.font, this.title, this.width / 2 - titleWidth / 2, 20, 0xFFFFFFFF);
    }
}
