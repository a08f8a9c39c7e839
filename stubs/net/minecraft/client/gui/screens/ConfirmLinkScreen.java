// Stand-in for the game's link confirmation: no desktop here, so yes prints the link that would open.
package net.minecraft.client.gui.screens;

import java.net.URI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends Screen {
    private final Screen parent;
    private final URI uri;

    private ConfirmLinkScreen(Screen parent, URI uri) {
        super(Component.translatable("chat.link.confirmTrusted"));
        this.parent = parent;
        this.uri = uri;
    }

    public static void confirmLinkNow(Screen parent, URI uri, boolean trusted) {
        Minecraft.getInstance().gui.setScreen(new ConfirmLinkScreen(parent, uri));
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.translatable("gui.yes"), b -> {
            System.out.println("open link: " + uri);
            minecraft.gui.setScreen(parent);
        }).bounds(width / 2 - 105, height / 2, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.no"), b -> minecraft.gui.setScreen(parent)).bounds(width / 2 + 5, height / 2, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.text(font, title, 20, 70, 0xFFFFFFFF);
        guiGraphics.text(font, Component.literal(uri.toString()), 20, 90, 0xFFFFFFFF);
    }
}
