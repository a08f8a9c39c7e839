/*
 * Gathers the small buttons on the title and pause screens into one horizontal panel after each
 * screen has built its widgets. Each screen handler takes the small buttons (at most 25 pixels
 * each way) off the screen and drops the invisible ones. It then adds the mod's image buttons for
 * that screen, filters out hidden buttons unless edit mode is on, moves the vanilla buttons to the
 * front, applies the saved order and places the panel. Edit mode is the static flag on
 * HorizontalButtonScrollPanel. When it is on, the panel gets hide/ignore toggles and a done
 * button; when it is off, an optional reorder tip is shown. Config entries are matched to buttons
 * through makePersistentKey.
 */
package io.github.valtetor.minibuttons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.jetbrains.annotations.NotNull;

@EventBusSubscriber(value = Dist.CLIENT)
public class ClientEvents {

    private static final int buttonSize = 20;
    private static final int buttonSpacing = 5;

    /**
     * LOWEST priority makes this run after higher-priority listeners of the same event, so the
     * buttons they added are already on the screen.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenEvent(ScreenEvent.Init.Post event) {
        var screen = event.getScreen();
        if (!(screen instanceof TitleScreen) && !(screen instanceof PauseScreen)) return;

        // Works on a copy, so removing buttons from the screen does not disturb the loops that
        // walk this list.
        List<Renderable> copy = new ArrayList<>(screen.renderables);

        if (screen instanceof TitleScreen titleScreen) {
            handleInitTitleScreen(event, copy, titleScreen);
            return;
        }

        if (screen instanceof PauseScreen pauseScreen) {
            handleInitPauseScreen(event, copy, pauseScreen);
            return;
        }
    }

    /**
     * Outside edit mode, ignored buttons are never taken off the screen, so they keep their own
     * place. In edit mode they join the panel so they can be un-ignored.
     */
    private static void handleInitPauseScreen(ScreenEvent.Init.Post event, List<Renderable> renderables, PauseScreen screen) {
        List<Button> panelButtons = new ArrayList<>();
        for (var r : renderables) {
            if (r instanceof Button button) {
                if (button.visible &&
                        (HorizontalButtonScrollPanel.isEditMode || !ClientConfig.isIgnored(makePersistentKey(screen, button))) &&
                        button.getWidth() <= 25 && button.getHeight() <= 25) {
                    // Taken off the screen so that only the panel draws and handles it.
                    event.removeListener(button);
                    panelButtons.add(button);
                }
            }
        }

        // Also drops any button that Aether.shouldRender rejects.
        removeInvisibleButtons(panelButtons);

        var miniButtons = MiniButtons.getMiniButtons();
        for (var miniButton : miniButtons) {
            if (!miniButton.inGame) continue;
            var b = MiniButtons.createImageButton(miniButton);
            // createImageButton may return null, and such mini buttons are skipped.
            if (b != null) panelButtons.add(b);
        }

        if (!HorizontalButtonScrollPanel.isEditMode) {
            // In edit mode hidden buttons stay in the panel so they can be shown again.
            clearHidden(screen, panelButtons);
        }

        // Runs before reorderFromConfig, so a saved order can still move a vanilla button away
        // from the front.
        putVanillaButtonsToStart(panelButtons);

        reorderFromConfig(screen, panelButtons);

        // -1 means the options button was not found
        int panelY = findButtonY(renderables, "menu.options");
        // Puts the panel 24 pixels above the options button. If that button is not found, panelY
        // stays -1 and setupButtonsPanel uses y = screen.height - 22 instead.
        if (panelY != -1) panelY -= 24;

        setupButtonsPanel(event, panelY, panelButtons,
                screen.width / 2, screen.height - 22, screen);
    }

    private static void removeInvisibleButtons(List<Button> panelButtons) {
        panelButtons.removeIf(button -> !button.visible || !Aether.shouldRender(button));
    }

    /**
     * Same steps as the pause handler, except that it adds only the mini buttons flagged inTitle.
     */
    private static void handleInitTitleScreen(ScreenEvent.Init.Post event, List<Renderable> renderables, TitleScreen screen) {
        List<Button> panelButtons = new ArrayList<>();
        for (var r : renderables) {
            if (r instanceof Button button) {
                if (button.visible &&
                        (HorizontalButtonScrollPanel.isEditMode || !ClientConfig.isIgnored(makePersistentKey(screen, button))) &&
                        button.getWidth() <= 25 && button.getHeight() <= 25) {
                    event.removeListener(button);
                    panelButtons.add(button);
                }
            }
        }

        removeInvisibleButtons(panelButtons);

        var miniButtons = MiniButtons.getMiniButtons();
        for (var miniButton : miniButtons) {
            if (!miniButton.inTitle) continue;
            var b = MiniButtons.createImageButton(miniButton);
            if (b != null) panelButtons.add(b);
        }

        if (!HorizontalButtonScrollPanel.isEditMode) {
            clearHidden(screen, panelButtons);
        }

        putVanillaButtonsToStart(panelButtons);

        reorderFromConfig(screen, panelButtons);

        // -1 means the options button was not found
        int panelY = findButtonY(renderables, "menu.options");
        if (panelY != -1) panelY -= 24;

        setupButtonsPanel(event, panelY, panelButtons,
                screen.width / 2, screen.height - 22, screen);
    }


    /**
     * Compares each button's shown text with the translated string of the key and returns the Y of
     * the first match, or -1 when nothing matches.
     */
    private static int findButtonY(List<Renderable> renderables, String translationKey) {
        String target = Component.translatable(translationKey).getString();
        for (var r : renderables) {
            if(r instanceof Button button) {
                if (button.getMessage().getString().equals(target)) {
                    return button.getY();
                }
            }
        }
        return -1;
    }

    /**
     * Each position below uses panelY when it is found and otherwise the fallback y, so all the
     * extra buttons line up with the panel's top edge.
     */
    private static void setupButtonsPanel(ScreenEvent.Init.Post event, int panelY, List<Button> panelButtons, int x, int y, Screen screen) {

        if (!HorizontalButtonScrollPanel.isEditMode) {

            // Two text lines sit 6 and 14 pixels below the panel top, right of centre. A click on
            // either saves the flag as false, but the flag is read only here, so both lines stay
            // until the screen is built again.
            if (ClientConfig.showReorderTip.get()) {
                event.addListener(new PlainTextButton(screen.width / 2 + 100, (panelY != -1 ? panelY : y) + 6, 50, 20,
                                Component.translatable("mini_buttons.reorderTip_line1"),
                                (e) -> {
                                    ClientConfig.showReorderTip.set(false);
                                    ClientConfig.showReorderTip.save();
                                }, Minecraft.getInstance().font));

                event.addListener(new PlainTextButton(screen.width / 2 + 100, (panelY != -1 ? panelY : y) + 14, 50, 20,
                                Component.translatable("mini_buttons.reorderTip_line2"),
                                (e) -> {
                                    ClientConfig.showReorderTip.set(false);
                                    ClientConfig.showReorderTip.save();
                                }, Minecraft.getInstance().font));
            }

        } else {
            // Edit mode panel buttons
            HideIgnoreButtonPair buttonPair = new HideIgnoreButtonPair(null, null);

            MutableComponent hideText = Component.translatable("mini_buttons.hide");
            // Subtracting the text width right-aligns the label so it ends 110 pixels left of
            // centre. Hide sits at the panel top (+6 - 6), and ignore sits 12 pixels lower (+6 +
            // 6).
            var hideButton = new PlainTextButton(screen.width / 2 - 110 - Minecraft.getInstance().font.width(hideText), (panelY != -1 ? panelY : y) + 6 - 6, 20, 20,
                            hideText,
                            (e) -> {
                                // Both toggles flip the same mode between HIDE and IGNORE,
                                // whichever is clicked, then colour the active one white and the
                                // other grey. From HIDE, a click on ignore gives IGNORE, with
                                // ignore white and hide grey.
                                if (HorizontalButtonScrollPanel.editMode == HorizontalButtonScrollPanel.EditMode.IGNORE)
                                    HorizontalButtonScrollPanel.editMode = HorizontalButtonScrollPanel.EditMode.HIDE;
                                else
                                    HorizontalButtonScrollPanel.editMode = HorizontalButtonScrollPanel.EditMode.IGNORE;
                                ((PlainTextButton) e).setColor(HorizontalButtonScrollPanel.editMode == HorizontalButtonScrollPanel.EditMode.HIDE ? 0xFFFFFFFF : 0xFF808080);
                                buttonPair.ignoreBtn.setColor(HorizontalButtonScrollPanel.editMode == HorizontalButtonScrollPanel.EditMode.IGNORE ? 0xFFFFFFFF : 0xFF808080);
                                e.setFocused(false);
                            }, Minecraft.getInstance().font);
            event.addListener(hideButton);

            MutableComponent ignoreText = Component.translatable("mini_buttons.ignore");
            var ignoreButton = new PlainTextButton(screen.width / 2 - 110 - Minecraft.getInstance().font.width(ignoreText), (panelY != -1 ? panelY : y) + 6 + 6, 20, 20,
                            ignoreText,
                            (e) -> {
                                if (HorizontalButtonScrollPanel.editMode == HorizontalButtonScrollPanel.EditMode.IGNORE)
                                    HorizontalButtonScrollPanel.editMode = HorizontalButtonScrollPanel.EditMode.HIDE;
                                else
                                    HorizontalButtonScrollPanel.editMode = HorizontalButtonScrollPanel.EditMode.IGNORE;
                                ((PlainTextButton) e).setColor(HorizontalButtonScrollPanel.editMode == HorizontalButtonScrollPanel.EditMode.IGNORE ? 0xFFFFFFFF : 0xFF808080);
                                buttonPair.hideBtn.setColor(HorizontalButtonScrollPanel.editMode == HorizontalButtonScrollPanel.EditMode.HIDE ? 0xFFFFFFFF : 0xFF808080);
                                e.setFocused(false);
                            }, Minecraft.getInstance().font);
            event.addListener(ignoreButton);

            buttonPair.hideBtn = hideButton;
            buttonPair.ignoreBtn = ignoreButton;
            // The starting colours match the current mode, which may still be IGNORE from an
            // earlier session of this screen.
            buttonPair.hideBtn.setColor(HorizontalButtonScrollPanel.editMode == HorizontalButtonScrollPanel.EditMode.HIDE ? 0xFFFFFFFF : 0xFF808080);
            buttonPair.ignoreBtn.setColor(HorizontalButtonScrollPanel.editMode == HorizontalButtonScrollPanel.EditMode.IGNORE ? 0xFFFFFFFF : 0xFF808080);

            // Done turns edit mode off, resets the mode to HIDE and hides all three edit buttons.
            // It then clears and reopens the current screen, which runs its init again, so the
            // panel is rebuilt in normal mode.
            var doneButton = new PlainTextButton(screen.width / 2 + 110, (panelY != -1 ? panelY : y) + 6, 50, 20,
                            Component.translatable("mini_buttons.done"),
                            (e) -> {
                                HorizontalButtonScrollPanel.isEditMode = false;
                                HorizontalButtonScrollPanel.editMode = HorizontalButtonScrollPanel.EditMode.HIDE;

                                e.visible = false;
                                e.active = false;

                                buttonPair.hideBtn.active = false;
                                buttonPair.hideBtn.visible = false;
                                buttonPair.ignoreBtn.active = false;
                                buttonPair.ignoreBtn.visible = false;

                                if (Minecraft.getInstance().gui.screen() != null) {
                                    var scr = Minecraft.getInstance().gui.screen();
                                    Minecraft.getInstance().gui.setScreen(null);
                                    Minecraft.getInstance().gui.setScreen(scr);
                                }
                            }, Minecraft.getInstance().font);

            event.addListener(doneButton);
        }

        int panelW = calcPanelWidth(panelButtons);

        // Centres the panel on x, so its left edge is panelW / 2 to the left.
        var panel = newHorizontalButtonScrollPanel(panelButtons, x - panelW / 2, panelY != -1 ? panelY : y);

        event.addListener(panel);
    }

    /**
     * Lets each toggle's handler reach the other toggle after both are built.
     */
    private static class HideIgnoreButtonPair {
        public PlainTextButton hideBtn;
        public PlainTextButton ignoreBtn;

        public HideIgnoreButtonPair(PlainTextButton hideBtn, PlainTextButton ignoreBtn) {
            this.hideBtn = hideBtn;
            this.ignoreBtn = ignoreBtn;
        }
    }

    /**
     * repositionToPanelStart inserts each found button at index 0 in this list's order, so the
     * final front order is the reverse: friends, accessibility, language.
     */
    private static final ArrayList<String> vanillaNames =
            new ArrayList<>(List.of("options.language", "options.accessibility", MiniButtons.friendsButtonName));

    /**
     * A set copy of the same names for quick membership checks.
     */
    private static final Set<String> vanillaNamesSet = new HashSet<>(vanillaNames);

    public static boolean isVanillaButton(String name) {
        return vanillaNamesSet.contains(name);
    }

    private static void putVanillaButtonsToStart(List<Button> panelButtons) {
        var vanillaButtons = new HashMap<String, Button>();

        vanillaNames.forEach((buttonName) -> tryCollectVanillaButton(panelButtons, buttonName, vanillaButtons));

        vanillaNames.forEach((buttonName) -> repositionToPanelStart(panelButtons, vanillaButtons, buttonName));
    }

    private static void repositionToPanelStart(List<Button> panelButtons, HashMap<String, Button> vanillaButtons, String buttonName) {
        if (vanillaButtons.containsKey(buttonName))
            panelButtons.add(0, vanillaButtons.get(buttonName));
    }

    /**
     * Matches on the shown text against the translation of the key, not on the persistent key.
     * Every match is removed from the panel and recorded in the map under that key.
     */
    private static void tryCollectVanillaButton(List<Button> panelButtons, String langBtn, HashMap<String, Button> vanillaButtons) {
        panelButtons.removeIf((button) -> {
            if (button.getMessage().getString().equals(Component.translatable(langBtn).getString())) {
                vanillaButtons.put(langBtn, button);
                return true;
            }
            return false;
        });
    }

    private static void clearHidden(Screen screen, List<Button> panelButtons) {
        // Filters by persistent key, so a button is hidden only on the screen class it was hidden
        // on.
        panelButtons.removeIf(button -> ClientConfig.hiddenButtons.contains(makePersistentKey(screen, button)));
    }

    /**
     * On a key clash, both buttons are logged and the first is kept in the map. Saved entries are
     * applied in map order: negative numbers and keys with no button are skipped, and the target
     * is clamped to the last index. With 5 buttons, an entry of 9 moves its button to index 4.
     * Each move shifts the others, so a later entry can displace a button an earlier one placed.
     */
    private static void reorderFromConfig(Screen screen, List<Button> panelButtons) {
        // key -> button
        Map<String, Button> map = panelButtons.stream().collect(Collectors.toMap(
                b -> makePersistentKey(screen, b),
                b -> b,
                (buttonA, buttonB) -> {
                    // duplicate key - log and keep first
                    System.err.println("[MiniButtons] Button key clash A: " + buttonA.getMessage().getString()
                            + ", " + buttonA.getClass().getName() + ", " + buttonA.getX() + ", " + buttonA.getY());
                    System.err.println("[MiniButtons] Button key clash B: " + buttonB.getMessage().getString()
                            + ", " + buttonB.getClass().getName() + ", x" + buttonB.getX() + ", y" + buttonB.getY());
                    return buttonA;
                }
        ));

        for (var reorderEntry : ClientConfig.reorderedButtons.entrySet()) {
            int orderNum = reorderEntry.getValue();
            String orderName = reorderEntry.getKey();
            if (orderNum < 0) {
                continue;
            }

            var button = map.get(orderName);
            if (button == null) {
                continue;
            }

            int from = panelButtons.indexOf(button);
            if (from == -1) {
                continue;
            }
            // Clamped against the size before the remove; size - 1 remains a valid insert index
            // after it.
            int targetIndex = Math.min(orderNum, panelButtons.size() - 1);

            panelButtons.remove(from);
            panelButtons.add(targetIndex, button);
        }
    }

    @NotNull
    private static HorizontalButtonScrollPanel newHorizontalButtonScrollPanel(List<Button> panelButtons, int x, int y) {
        int panelW = calcPanelWidth(panelButtons);

        var panel = new HorizontalButtonScrollPanel(
                Minecraft.getInstance(),
                panelW, buttonSize,
                x, y,
                buttonSize, buttonSpacing);
        for (Button b : panelButtons) {
            panel.addButton(b);
        }
        return panel;
    }

    private static int calcPanelWidth(List<Button> panelButtons) {
        // Three buttons give 3 * 25 - 5 = 70. An empty list gives -5, which is raised to 20, and
        // ten buttons give 245, which is capped at 200.
        int panelW = panelButtons.size() * (buttonSize + buttonSpacing) - buttonSpacing;
        panelW = Math.min(Math.max(panelW, buttonSize), 200);
        return panelW;
    }

    /**
     * The key has the form screenClass|buttonClass|name|WxH, for example
     * ...|options.language|20x20. Anonymous classes are replaced by their superclass name. The
     * name is the translation key, the literal text or the component's toString, in that order.
     * Colons become underscores so the config's "key:number" entries split into two parts.
     */
    public static String makePersistentKey(Screen screen, Button button) {
        Class<?> sCls = screen.getClass();
        String screenClass = sCls.isAnonymousClass() ? sCls.getSuperclass().getName() : sCls.getName();

        Class<?> bCls = button.getClass();
        String buttonClass = bCls.isAnonymousClass() ? bCls.getSuperclass().getName() : bCls.getName();

        String name;
        Component message = button.getMessage();
        if (message.getContents() instanceof TranslatableContents tc) {
            name = tc.getKey();
        } else if (message.getContents() instanceof PlainTextContents.LiteralContents lc) {
            name = lc.text();
        } else {
            name = button.getMessage().toString();
        }

        int w = button.getWidth();
        int h = button.getHeight();

        return String.format("%s|%s|%s|%dx%d", screenClass, buttonClass, name, w, h).replace(":", "_");
    }
}
