// Stand-in for the loader's scroll panel: the wheel moves scrollDistance within the content's extent,
// and a click on the bar is taken when there is something to scroll.
package net.neoforged.neoforge.client.gui.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * Draws nothing itself and never calls drawPanel, where the loader's panel renders its background,
 * bar and content. A click on the bar is only reported as taken, and no dragging follows it.
 */
public abstract class ScrollPanel implements Renderable, GuiEventListener, NarratableEntry {
    protected final int width;
    protected final int height;
    protected final int top;
    protected final int bottom;
    protected final int right;
    protected final int left;
    protected final int border;
    protected final int barLeft;
    protected float scrollDistance;

    public ScrollPanel(Minecraft client, int width, int height, int top, int left, int border, int barWidth) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.left = left;
        this.bottom = top + height;
        this.right = left + width;
        this.border = border;
        this.barLeft = left + width - barWidth;
    }

    protected abstract int getContentHeight();

    protected abstract void drawPanel(GuiGraphicsExtractor guiGraphics, int entryRight, int relativeY, int mouseX, int mouseY);

    private int getMaxScroll() {
        return getContentHeight() - (height - border);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        scrollDistance = Math.max(0, Math.min(scrollDistance - (float) scrollY * 20, Math.max(0, getMaxScroll())));
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return getMaxScroll() > 0 && event.button() == 0 && isMouseOver(event.x(), event.y()) && event.x() >= barLeft;
    }
}
