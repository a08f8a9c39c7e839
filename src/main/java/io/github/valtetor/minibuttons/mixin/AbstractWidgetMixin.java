/*
 * Injects at the start of AbstractWidget.setX and setY and cancels the call whenever the shared
 * position-lock flag is set, so every widget keeps its current coordinates while the lock is on.
 */
package io.github.valtetor.minibuttons.mixin;

import io.github.valtetor.minibuttons.MiniButtonsPositionLock;

import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractWidget.class)
public abstract class AbstractWidgetMixin {

    /**
     * Cancelling at HEAD skips the whole method body, so the coordinate is not written.
     */
    @Inject(method = "setX", at = @At("HEAD"), cancellable = true)
    private void onSetX(int x, CallbackInfo ci) {
        if (MiniButtonsPositionLock.isLocked) {
            ci.cancel();
        }
    }

    @Inject(method = "setY", at = @At("HEAD"), cancellable = true)
    private void onSetY(int y, CallbackInfo ci) {
        if (MiniButtonsPositionLock.isLocked) {
            ci.cancel();
        }
    }
}
