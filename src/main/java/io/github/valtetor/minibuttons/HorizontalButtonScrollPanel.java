/*
 * Lays out square buttons in one horizontal row inside a NeoForge ScrollPanel, using the base
 * class's vertical scroll offset as the horizontal offset. addButton sizes each button and pairs
 * it with an EditButton overlay at the same list index. keyPressed moves both lists together, and
 * drawPanel relies on that shared order when it places and draws each pair. The static isEditMode
 * and editMode are shared by every panel; in edit mode, clicks reach only the overlays, which
 * toggle a button's hidden or ignored state in ClientConfig. MiniButtonsPositionLock.isLocked is
 * held true while each visible button is drawn.
 */
package io.github.valtetor.minibuttons;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.gui.widget.ScrollPanel;

public class HorizontalButtonScrollPanel extends ScrollPanel {
    /**
     * buttons and editButtons are parallel lists: index i in one matches index i in the other, so
     * every add or move must be applied to both.
     */
    private final List<Button> buttons = new ArrayList<>();
    private final List<EditButton> editButtons = new ArrayList<>();
    /**
     * Total row width: the sum of button widths plus spacing between neighbours, with none after
     * the last. It is recomputed only in addButton.
     */
    private int contentWidth = 0;
    /**
     * Static, so one flag serves every panel; MiniButtons.execute flips it directly.
     */
    public static boolean isEditMode = false;
    public final int buttonSize;
    public final int spacing;
    /**
     * Static, and chooses which toggle the overlays show and act on.
     */
    public static EditMode editMode = EditMode.HIDE;

    public HorizontalButtonScrollPanel(Minecraft client, int width, int height, int x, int y, int buttonSize, int spacing) {
        // The base constructor takes top before left, hence y is passed before x.
        super(client, width, height, y, x, 0, 6);
        this.buttonSize = buttonSize;
        this.spacing = spacing;
    }

    /**
     * Although this is an instance method, it sets the static flag and so affects every panel.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The scissor clips drawing to the panel, so a button partly scrolled out is cut at the
        // edge.
        guiGraphics.enableScissor(this.left, this.top, this.right, this.bottom);
        // drawPanel places buttons at this.top and applies scrollDistance along x, so this value
        // does not move anything.
        int baseY = this.top + this.border - (int) this.scrollDistance;
        this.drawPanel(guiGraphics, this.right, baseY, mouseX, mouseY);
        guiGraphics.disableScissor();

    }

    /**
     * HIDE makes overlays toggle a button's hidden state; IGNORE makes them toggle its ignored
     * state.
     */
    public enum EditMode {
        HIDE,
        IGNORE;
    }

    /**
     * Each button is forced square, so the row is n*buttonSize + (n-1)*spacing wide; for example,
     * three buttons of size 20 with spacing 4 give 68.
     */
    public void addButton(Button button) {
        button.setHeight(buttonSize);
        button.setWidth(buttonSize);
        buttons.add(button);
        // Toggles the hidden state; the key is built from the screen open at the moment of the
        // press.
        EditButton editBtn = new EditButton(button, b -> {
            String persistentName = ClientEvents.makePersistentKey(Minecraft.getInstance().gui.screen(), b);
            if (ClientConfig.hiddenButtons.contains(persistentName)) {
                ClientConfig.showButton(persistentName);
            } else {
                ClientConfig.hideButton(persistentName);
            }
        }, (b) -> {
            var persistentName = ClientEvents.makePersistentKey(Minecraft.getInstance().gui.screen(), b);
            if (ClientConfig.isIgnored(persistentName))
                ClientConfig.removeFromIgnored(persistentName);
            else ClientConfig.addToIgnored(persistentName);
        });

        editButtons.add(editBtn);
        // Without this, the scroll range would not include the new button.
        updateContentWidth();
    }

    /**
     * Only the real buttons are exposed as children; overlays get clicks solely through
     * mouseClicked below.
     */
    public List<? extends GuiEventListener> children() {
        return buttons;
    }

    public NarratableEntry.NarrationPriority narrationPriority() {
        return NarratableEntry.NarrationPriority.NONE;
    }

    public void updateNarration(NarrationElementOutput narrationElementOutput) {

    }

    /**
     * Outside edit mode, and with a screen open, the left and right arrows move the hovered or
     * focused button one slot and save its new index.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        int keyCode = event.key();
        if (Minecraft.getInstance().gui.screen() != null && !isEditMode) {
            Button focused = null;
            // The loop keeps overwriting, so if several buttons match, the last one in the list is
            // moved.
            for (Button button : buttons) {
                if (button.isHoveredOrFocused()) focused = button;
            }
            if (focused != null) {
                if (keyCode == InputConstants.KEY_LEFT) {
                    int oldI = buttons.indexOf(focused);
                    if (oldI == -1) return false;
                    int newI = oldI - 1;
                    // At the left end, nothing moves, and false is returned without passing the
                    // key to super.
                    if (newI < 0) return false;
                    // The button is removed and then reinserted, and the overlay taken out at oldI
                    // is put in at newI, keeping the pairing; for example, moving C left turns
                    // [A,B,C] into [A,C,B].
                    buttons.remove(focused);
                    buttons.add(newI, focused);
                    editButtons.add(newI, editButtons.remove(oldI));

                    ClientConfig.saveButtonOrderNumber(ClientEvents.makePersistentKey(Minecraft.getInstance().gui.screen(), focused), newI);

                    return true;
                } else if (keyCode == InputConstants.KEY_RIGHT) {
                    int oldI = buttons.indexOf(focused);
                    if (oldI == -1) return false;
                    int newI = oldI + 1;
                    // At the right end, nothing moves, as with the left end.
                    if (newI >= buttons.size()) return false;
                    buttons.remove(focused);
                    buttons.add(newI, focused);
                    editButtons.add(newI, editButtons.remove(oldI));

                    ClientConfig.saveButtonOrderNumber(ClientEvents.makePersistentKey(Minecraft.getInstance().gui.screen(), focused), newI);
                    return true;
                }
            }
            return super.keyPressed(event);
        }
        return super.keyPressed(event);
    }

    /**
     * For example, widths 20 and 20 with spacing 4 give 20+4+20 = 44.
     */
    private void updateContentWidth() {
        int w = 0;
        for (int i = 0; i < buttons.size(); i++) {
            w += buttons.get(i).getWidth();
            if (i < buttons.size() - 1) w += spacing;
        }
        this.contentWidth = w;
    }

    /**
     * The base class scrolls up to this value less the panel height. Taking the panel width off
     * the row width and adding the height back makes the range end where the row ends.
     * drawPanel applies scrollDistance along x.
     */
    @Override
    protected int getContentHeight() {
        // For example, a 200-wide row in a 100x20 panel returns 120, and 120 - 20 = 100 is the
        // furthest scroll, which brings the row's end to the right edge.
        return this.contentWidth - (this.width - this.height);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // When the row fits (for example, 68 ≤ 100), the panel does not scroll, and false lets the
        // event go elsewhere.
        if (this.contentWidth <= this.width) {
            return false;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * All four textures are drawn as a buttonSize square over the real button.
     */
    private static final Identifier HIDE_TEXTURE = Identifier.fromNamespaceAndPath("mini_buttons", "textures/hide.png");
    private static final Identifier SHOW_TEXTURE = Identifier.fromNamespaceAndPath("mini_buttons", "textures/show.png");
    private static final Identifier IGNORE_TEXTURE = Identifier.fromNamespaceAndPath("mini_buttons", "textures/not_ignored.png");
    private static final Identifier REMOVE_IGNORE_TEXTURE = Identifier.fromNamespaceAndPath("mini_buttons", "textures/ignored.png");

    /**
     * A toggle icon drawn on top of one real button; its position follows the original on each
     * render.
     */
    private class EditButton {
        private final Button original;
        private final Button.OnPress onHide;
        private final Button.OnPress onIgnore;
        /**
         * Set on the first render from the screen open then; mouseClicked in IGNORE mode reads it,
         * so it relies on render having run first.
         */
        private String persistentName;

        /**
         * Copied from the original at construction and refreshed on every render; mouseClicked
         * tests hits against these.
         */
        private int x, y;

        public EditButton(Button original, Button.OnPress onHide, Button.OnPress onIgnore) {
            this.original = original;
            this.onHide = onHide;
            this.onIgnore = onIgnore;
            x = original.getX();
            y = original.getY();
        }

        public void render(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
            x = original.getX();
            y = original.getY();

            if (persistentName == null) persistentName = ClientEvents.makePersistentKey(Minecraft.getInstance().gui.screen(), original);

            // In HIDE mode, a hidden button shows SHOW_TEXTURE and any other button shows
            // HIDE_TEXTURE.
            if (editMode == EditMode.HIDE) {
                if (ClientConfig.hiddenButtons.contains(persistentName)) {
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, SHOW_TEXTURE, x, y, 0.0F, 0.0F, buttonSize, buttonSize, buttonSize, buttonSize);
                } else
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, HIDE_TEXTURE, x, y, 0.0F, 0.0F, buttonSize, buttonSize, buttonSize, buttonSize);
            } else {
                // The edit-mode entry buttons on the title and pause screens get no ignore
                // overlay; these keys must match what makePersistentKey builds for them.
                if (persistentName.equals("net.minecraft.client.gui.screens.TitleScreen|io.github.valtetor.minibuttons.ImageButton|Enter MiniButtons Edit Mode|20x20")) return;
                if (persistentName.equals("net.minecraft.client.gui.screens.PauseScreen|io.github.valtetor.minibuttons.ImageButton|Enter MiniButtons Edit Mode|20x20")) return;

                // An ignored button shows REMOVE_IGNORE_TEXTURE; otherwise it shows
                // IGNORE_TEXTURE.
                if (ClientConfig.isIgnored(persistentName)) {
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, REMOVE_IGNORE_TEXTURE, x, y, 0.0F, 0.0F, buttonSize, buttonSize, buttonSize, buttonSize);
                } else {
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, IGNORE_TEXTURE, x, y, 0.0F, 0.0F, buttonSize, buttonSize, buttonSize, buttonSize);
                }
            }
        }

        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // The bounds are inclusive, so the hit area is buttonSize + 1 pixels wide. A click
            // with any mouse button inside it is consumed, but only button 0 acts. An overlay that
            // drawPanel didn't draw, its button being out of view, takes no click.
            if (original.getX() + original.getWidth() <= left || original.getX() >= right) return false;
            if (mouseX >= x && mouseX <= x + buttonSize) {
                if (mouseY >= y && mouseY <= y + buttonSize) {
                    // Trigger action on click
                    if (button == 0) {
                        if (editMode == EditMode.HIDE) onHide.onPress(original);
                        else {
                            // The same two keys as in render: a click on them is consumed, but
                            // nothing is toggled.
                            if (persistentName.equals("net.minecraft.client.gui.screens.TitleScreen|io.github.valtetor.minibuttons.ImageButton|Enter MiniButtons Edit Mode|20x20")) return true;
                            if (persistentName.equals("net.minecraft.client.gui.screens.PauseScreen|io.github.valtetor.minibuttons.ImageButton|Enter MiniButtons Edit Mode|20x20")) return true;
                            onIgnore.onPress(original);
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Places buttons left to right from left+border-scrollDistance, setting each position every
     * frame, even off screen, so the click handlers see current positions. For example, with left
     * 10, border 0, scroll 30, size 20 and spacing 4, the first button sits at -20 and is skipped
     * (-20+20 is not > 10), while the second sits at 4 and is drawn (4+20 > 10).
     */
    protected void drawPanel(GuiGraphicsExtractor guiGraphics, int entryRight, int relativeY, int mouseX, int mouseY) {
        float fadeAlpha = getScreenFadeAlpha();

        int drawX = this.left + this.border - (int) this.scrollDistance;

        for (int i = 0; i < buttons.size(); i++) {
            var button = buttons.get(i);
            var editBtn = editButtons.get(i);

            button.setX(drawX);
            button.setY(this.top);

            // Only buttons overlapping the span from left to right are drawn.
            if (drawX + button.getWidth() > this.left && drawX < this.right) {
                // The flag is true only while this button and its overlay draw.
                MiniButtonsPositionLock.isLocked = true;
                // The button's alpha is swapped for the screen's fade alpha just for this draw and
                // then restored, so its stored alpha is unchanged.
                float savedAlpha = button.getAlpha();
                button.setAlpha(fadeAlpha);
                button.extractRenderState(guiGraphics, mouseX, mouseY, 0.0F);
                button.setAlpha(savedAlpha);

                if (isEditMode) {
                    editBtn.render(guiGraphics, mouseX, mouseY);
                }
                MiniButtonsPositionLock.isLocked = false;
            }

            drawX += button.getWidth() + spacing;
        }
    }

    /**
     * Returns the alpha of the first AbstractWidget among the current screen's renderables, or 1
     * when there is no screen or no such widget.
     */
    private static float getScreenFadeAlpha() {
        Screen screen = Minecraft.getInstance().gui.screen();
        if (screen == null) return 1.0F;

        for (Renderable r : screen.renderables) {
            if (r instanceof AbstractWidget w) return w.getAlpha();
        }

        return 1.0F;
    }

    /**
     * In edit mode, only overlays are tried. Otherwise, the base class (its scroll bar) gets the
     * click first, then the buttons in row order, and the first to accept it wins.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();

        if (isEditMode) {
            for (var eb : editButtons) {
                if (eb.mouseClicked(mouseX, mouseY, button)) return true;
            }
            // Returns true even when no overlay was hit, so in edit mode no click reaches a real
            // button.
            return true;
        }

        if (super.mouseClicked(event, doubleClick)) return true;

        for (var b : buttons) {
            if (b.mouseClicked(event, doubleClick)) return true;
        }

        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Same order as clicks: the base class first, then the buttons in row order.
        if (super.mouseReleased(event)) return true;
        for (var b : buttons) {
            if (b.mouseReleased(event)) return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        // Only the base class gets drags; the buttons never see them.
        if (super.mouseDragged(event, deltaX, deltaY)) return true;
        return false;
    }
}
