/*
 * Registers mini button entries and runs their actions. register adds the built-in defaults once,
 * then the given entry, through MiniButtonsStorage.addIfNotExists. createImageButton turns an
 * entry into a 20x20 ImageButton whose press calls performAction. That method dispatches on the
 * entry's type string to open a screen, send a command, open a URL or file, or toggle the panel's
 * edit mode.
 */
package io.github.valtetor.minibuttons;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

public class MiniButtons {
    /**
     * The defaults are added before the first caller's entry.
     */
    public static void register(MiniButtonEntry entry) {
        registerDefault();
        MiniButtonsStorage.addIfNotExists(entry);
    }

    public static List<MiniButtonEntry> getMiniButtons() {
        return MiniButtonsStorage.getMiniButtons();
    }

    static ImageButton createImageButton(MiniButtonEntry miniButton) {
        // "ns:path" splits in two, for example "mini_buttons:textures/edit.png". A single part
        // starting with "textures" gets the default namespace, any other single part gives a null
        // identifier, and more than one colon is rejected.
        String[] parts = miniButton.texture.split(":");
        if (parts.length < 1 || parts.length > 2) {
            System.err.println("MiniButtons invalid texture: " + miniButton.texture);
            return null;
        }

        Identifier rl;
        if (parts.length == 1) {
            if (parts[0].startsWith("textures")) rl = Identifier.withDefaultNamespace(parts[0]);
            else rl = null;
        } else rl = Identifier.fromNamespaceAndPath(parts[0], parts[1]);

        // Made at 0,0 and 20x20; the panel's addButton resizes it, and drawPanel places it.
        var button = new ImageButton(rl, 0, 0, 20, 20, b -> {
            performAction(miniButton);
        });
        button.setMessage(Component.literal(miniButton.name));

        // Only the edit-mode entry gets this tooltip.
        if (miniButton.action.equals("minibuttons_edit_mode"))
            button.setTooltip(Tooltip.create(Component.literal("or use /minibuttons editmode")));

        return button;
    }

    /**
     * Guards registerDefault so the defaults are added once per run; it is set only after all of
     * them are added.
     */
    static boolean registeredDefault = false;
    static String friendsButtonName = "mc_friends";

    static void registerDefault() {
        if (registeredDefault) return;

        // Each optional default is added only when ModCommon reports its matching mod as detected.
        if (ModCommon.ysmDetected) MiniButtonsStorage.addIfNotExists(new MiniButtonEntry("ysm_models_screen", "mini_buttons:textures/yes_steve_model.png", "screen", "com.elfmcys.yesstevemodel.O0o0oOO0OOO0O0OooOooOo0o", true, true, false));

        if (ModCommon.easyMSCDetected) {
            MiniButtonsStorage.addIfNotExists(new MiniButtonEntry("easy_mob_spawn_control_screen_inTitle", "mini_buttons:textures/easy_mob_spawn_control.png", "screen", "io.github.valtetor.minibuttons.gui.SpawnControlScreen", true, false, true));
            MiniButtonsStorage.addIfNotExists(new MiniButtonEntry("easy_mob_spawn_control_screen_inGame", "mini_buttons:textures/easy_mob_spawn_control.png", "command", "/easymsc", true, true, false));
        }

        if (ModCommon.chasDetected) {
            MiniButtonsStorage.addIfNotExists(new MiniButtonEntry("chat_highlight_n_sound_config", "mini_buttons:textures/chat_highlight_n_sound.png", "screen", "io.github.valtetor.chathighlightnsound.HighlightEntriesScreen", true, true, true));
        }

        // Always added; the "execute" type with this action routes to execute().
        MiniButtonsStorage.addIfNotExists(new MiniButtonEntry("Enter MiniButtons Edit Mode", "mini_buttons:textures/edit.png", "execute", "minibuttons_edit_mode", true, true, true));

        registeredDefault = true;
    }

    /**
     * "screen" and "command" close an open pause screen first when the config option is on; "url"
     * and "file" leave it open. Unknown types do nothing.
     */
    public static void performAction(MiniButtonEntry miniButton) {
        if ("screen".equals(miniButton.type)) {
            if (ClientConfig.closePauseScreenOnAction.get() && Minecraft.getInstance().gui.screen() instanceof PauseScreen)
                Minecraft.getInstance().gui.setScreen(null);

            openScreen(miniButton.action);
        } else if ("command".equals(miniButton.type)) {
            if (ClientConfig.closePauseScreenOnAction.get() && Minecraft.getInstance().gui.screen() instanceof PauseScreen)
                Minecraft.getInstance().gui.setScreen(null);

            runCommand(miniButton.action);
        } else if ("url".equals(miniButton.type)) {
            openUrl(miniButton.action);
        } else if ("file".equals(miniButton.type)) {
            openFolder(miniButton.action);
        } else if ("execute".equals(miniButton.type)) {
            execute(miniButton.action);
        }
    }

    /**
     * Only one action is recognised. The toggle runs on the client thread, and when turning on,
     * the current screen is set again so it runs its setup anew with edit mode active.
     */
    private static void execute(String action) {
        if ("minibuttons_edit_mode".equals(action)) {
            Minecraft.getInstance().execute(() -> {
                HorizontalButtonScrollPanel.isEditMode = !HorizontalButtonScrollPanel.isEditMode;

                if (HorizontalButtonScrollPanel.isEditMode && Minecraft.getInstance().gui.screen() != null) {
                    var scr = Minecraft.getInstance().gui.screen();
                    Minecraft.getInstance().gui.setScreen(null);
                    Minecraft.getInstance().gui.setScreen(scr);
                }
            });
        }
    }

    /**
     * A missing path is logged, and nothing is opened.
     */
    private static void openFolder(String action) {
        var file = new File(action);
        if (!file.exists()) {
            System.err.println("MiniButtons: " + action + " does not exist");
            return;
        }
        Util.getPlatform().openFile(file);
    }

    private static void openUrl(String action) {
        var curScreen = Minecraft.getInstance().gui.screen();
        // An action that is no valid URI is logged and nothing is opened.
        try {
            ConfirmLinkScreen.confirmLinkNow(curScreen, URI.create(action), true);
        } catch (IllegalArgumentException e) {
            System.err.println("MiniButtons: " + action + " is not a valid URL");
        }
    }

    /**
     * Two screens are built directly with the arguments they need. Any other class is loaded and
     * initialised through the context class loader, and its public constructors are tried in this
     * order: (), (Minecraft), (Screen), (Minecraft, Screen). The first one found opens, with the
     * current screen as parent. Any failure, including a class that is not a Screen, is printed,
     * and the screen stays unchanged.
     */
    private static void openScreen(String className) {
        var mc = Minecraft.getInstance();
        try {
            if (className.equals(LanguageSelectScreen.class.getName())) {
                mc.gui.setScreen(new LanguageSelectScreen(mc.gui.screen(), mc.options, mc.getLanguageManager()));
                return;
            } else if (className.equals(AccessibilityOptionsScreen.class.getName())) {
                mc.gui.setScreen(new AccessibilityOptionsScreen(mc.gui.screen(), mc.options));
                return;
            }

            Class<?> clazz = Class.forName(className, true, Thread.currentThread().getContextClassLoader());

            Screen screen = null;
            // Try: no-arg
            try {
                Constructor<?> noArg = clazz.getConstructor();
                screen = (Screen) noArg.newInstance();
                mc.gui.setScreen(screen);
                return;
            } catch (NoSuchMethodException ignored) {
            }
            // Try: (Minecraft)
            try {
                Constructor<?> c = clazz.getConstructor(Minecraft.class);
                screen = (Screen) c.newInstance(mc);
                mc.gui.setScreen(screen);
                return;
            } catch (NoSuchMethodException ignored) {
            }
            // Try: (Screen)
            try {
                Constructor<?> c = clazz.getConstructor(Screen.class);
                screen = (Screen) c.newInstance(mc.gui.screen());
                mc.gui.setScreen(screen);
                return;
            } catch (NoSuchMethodException ignored) {
            }
            // Try: (Minecraft, Screen)
            try {
                Constructor<?> c = clazz.getConstructor(Minecraft.class, Screen.class);
                screen = (Screen) c.newInstance(mc, mc.gui.screen());
                mc.gui.setScreen(screen);
                return;
            } catch (NoSuchMethodException ignored) {
            }

            // Reached only when none of the four constructors exists; the catch below prints it.
            throw new RuntimeException("No suitable constructor found for screen: " + className);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a player or connection. One leading slash is stripped, so "/easymsc" is
     * sent as "easymsc".
     */
    private static void runCommand(String command) {
        var mc = Minecraft.getInstance();
        if (mc.player == null || mc.getConnection() == null) return;
        mc.player.connection.sendCommand(command.startsWith("/") ? command.substring(1) : command);
    }
}
