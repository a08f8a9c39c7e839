// Stand-in for the game's narration hook: no narrator here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    NarrationPriority narrationPriority();

    void updateNarration(NarrationElementOutput narrationElementOutput);

    enum NarrationPriority {
        NONE
    }
}
