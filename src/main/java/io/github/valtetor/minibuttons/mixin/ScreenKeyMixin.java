/*
 * Intercepts key presses on the title and pause screens before the screen's own handling. In edit
 * mode, Escape leaves edit mode instead of closing the screen. Otherwise the key is offered to
 * each mini-button scroll panel among the screen's renderables, and the first one that handles it
 * consumes the event.
 */
package io.github.valtetor.minibuttons.mixin;

import io.github.valtetor.minibuttons.HorizontalButtonScrollPanel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Screen.class)
public abstract class ScreenKeyMixin {

    @Inject(method = "keyPressed(Lnet/minecraft/client/input/KeyEvent;)Z", at = @At("HEAD"), cancellable = true)
    private void onScreenKeyPressed(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        Screen screen = (Screen) (Object) this;

        // Other screen types fall through to their normal key handling.
        if (screen instanceof TitleScreen || screen instanceof PauseScreen) {
            if (HorizontalButtonScrollPanel.isEditMode && event.isEscape()) {
                HorizontalButtonScrollPanel.isEditMode = false;

                // Re-open the current screen so its widgets are rebuilt outside edit mode
                if (Minecraft.getInstance().gui.screen() != null) {
                    var scr = Minecraft.getInstance().gui.screen();
                    Minecraft.getInstance().gui.setScreen(null);
                    Minecraft.getInstance().gui.setScreen(scr);
                }
                // Setting the return value cancels the original method, so Escape does not also
                // close or back out of the screen.
                cir.setReturnValue(true);
                return;
            }

            // Panels are tried in renderable order; if none returns true, the original keyPressed
            // still runs.
            for (var r : screen.renderables) {
                if (r instanceof HorizontalButtonScrollPanel panel) {
                    if (panel.keyPressed(event)) {
                        cir.setReturnValue(true);
                        return;
                    }
                }
            }
        }
    }
}
