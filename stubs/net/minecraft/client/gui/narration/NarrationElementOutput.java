// Stand-in for the game's narration output: no narrator here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
