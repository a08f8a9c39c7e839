// Stand-in for a key press as the game hands it to screens.
package net.minecraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean isEscape() {
        return key == InputConstants.KEY_ESCAPE;
    }
}
