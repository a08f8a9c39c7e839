/*
 * Drives the whole client in-process through Main.main with a temporary game directory. Scripted
 * input lines (clicks, key presses, scrolls, chat, screen switches) go in through System.in, and
 * everything printed comes back as one string. Each drawing call prints a line, so assertions read
 * frames as text: lastFrame takes the final frame and panel lists what lies inside the first
 * scissor block. Tests write config/minibuttons.json and mini_buttons-client.toml before a run and
 * inspect them afterwards, while whileRunning lets a test change the files mid-session. OtherMod
 * and AetherButton add a second mod's buttons, active only while a system property is set.
 */
package io.github.valtetor.minibuttons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in game's start in-process, as the README starts it, and reads its frames and files.
 */
class MiniButtonsTest {
    /**
     * Each widget key joins the screen class, widget class, a name for the widget and its size
     * with '|'; TITLE is the prefix shared by every title-screen widget.
     */
    static final String TITLE = "net.minecraft.client.gui.screens.TitleScreen|";
    static final String EDIT_KEY = TITLE + "io.github.valtetor.minibuttons.ImageButton|Enter MiniButtons Edit Mode|20x20";
    static final String LANGUAGE_KEY = TITLE + "net.minecraft.client.gui.components.Button|options.language|20x20";
    static final String ACCESSIBILITY_KEY = TITLE + "net.minecraft.client.gui.components.Button|options.accessibility|20x20";

    /**
     * JUnit gives each test a fresh directory, so config and mods written by one test never reach
     * another; run passes it as --gameDir.
     */
    @TempDir
    Path game;

    /** What a user changes in the files while the game runs: after its first frame, before the first line is read. */
    Callable<?> whileRunning = () -> null;

    /**
     * Input is fed only after whileRunning has had its turn, and stdout and stderr share one
     * buffer, so log lines and stack traces appear among the frames in the returned text.
     */
    String run(String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        // This stream never yields a byte: its read runs whileRunning and then reports end of
        // stream, so the SequenceInputStream moves on to the scripted lines.
        InputStream userEdits = new InputStream() {
            @Override
            public int read() throws IOException {
                try {
                    whileRunning.call();
                } catch (Exception e) {
                    // read() may only throw IOException, so a failing edit is wrapped and surfaces
                    // through the game's reader.
                    throw new IOException(e);
                }
                return -1;
            }
        };
        // Lines are joined without a trailing newline; run() with no lines supplies nothing after
        // the edit hook.
        System.setIn(new SequenceInputStream(userEdits, new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8))));
        System.setOut(capture);
        // stderr is captured too, so exceptions the game prints (such as the JSON error test) can
        // be asserted on.
        System.setErr(capture);
        try {
            Main.main(new String[]{"--gameDir", game.toString()});
        } finally {
            // Restored in finally, so a run that throws still leaves the real streams in place for
            // later tests.
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /**
     * Each frame opens with a "=== frame" header, so this keeps the last header to the end; output
     * without any frame makes lastIndexOf give -1 and substring throw.
     */
    static String lastFrame(String output) {
        return output.substring(output.lastIndexOf("=== frame"));
    }

    /** The textures (the mod's by file name) and texts drawn inside the panel's scissor, in order. */
    static String panel(String frame) {
        // Only the first scissor pair is used, so passing the whole output reads the first frame's
        // panel; tests rely on this when they call panel(out).
        String inside = frame.substring(frame.indexOf("scissor on"), frame.indexOf("scissor off"));
        // Keeps every text line and every blit except the game's widget/ sprites. For text, 6
        // skips the prefix text plus the opening quote: text "Language..." at 1,2 gives
        // Language...; a blit of mini_buttons:textures/edit.png gives edit.png, while other
        // namespaces stay whole.
        return String.join(" | ", inside.lines().filter(l -> l.startsWith("text") || l.startsWith("blit") && !l.contains("widget/"))
                .map(l -> l.startsWith("text") ? l.substring(6, l.lastIndexOf('"')) : l.split(" ")[1].replace("mini_buttons:textures/", ""))
                .toList());
    }

    Path config(String name) {
        // config("") resolves to the config directory itself, which the write helpers use to
        // create it.
        return game.resolve("config").resolve(name);
    }

    void writeConfig(String toml) throws Exception {
        Files.createDirectories(config(""));
        Files.writeString(config("mini_buttons-client.toml"), toml);
    }

    void writeButtons(String json) throws Exception {
        Files.createDirectories(config(""));
        // The argument is the inside of the buttons array, comma-separated objects or any raw
        // text, so malformed storage can be written too.
        Files.writeString(config("minibuttons.json"), "{\"buttons\":[" + json + "]}");
    }

    @Test
    void loadsWritesDefaultsAndDetectsInstalledOptionalMods() throws Exception {
        Files.createDirectories(game.resolve("mods"));
        // A jar whose mods.toml lists these two mod ids is enough for them to count as installed;
        // the expected panels show easy_mob_spawn_control on both screens and yes_steve_model only
        // on the pause panel.
        try (var jar = new JarOutputStream(Files.newOutputStream(game.resolve("mods/others.jar")))) {
            jar.putNextEntry(new ZipEntry("META-INF/neoforge.mods.toml"));
            jar.write("[[mods]]\nmodId = \"yes_steve_model\"\n[[mods]]\nmodId = \"easy_mob_spawn_control\"\n".getBytes(StandardCharsets.UTF_8));
        }
        String out = run("pause");
        String toml = Files.readString(config("mini_buttons-client.toml"));
        assertTrue(toml.contains("closePauseScreenOnAction = true") && toml.contains("hiddenButtons = []") && toml.contains("showReorderTip = true"), toml);
        assertTrue(toml.contains("#Should close the pause screen"), toml);
        // The output before the first PauseScreen header holds the title frame drawn before the
        // pause input.
        assertEquals("Accessibility Settings... | Language... | easy_mob_spawn_control.png | edit.png",
                panel(out.substring(0, out.indexOf("=== frame: PauseScreen"))));
        assertEquals("mc_friends | yes_steve_model.png | easy_mob_spawn_control.png | edit.png", panel(lastFrame(out)));
    }

    @Test
    void storageIsCreatedAndItsEntriesBecomeButtonsWithDefaults() throws Exception {
        run();
        assertTrue(Files.readString(config("minibuttons.json")).contains("\"buttons\": []"));
        // The entry gives only a name and a texture; the rewritten file must show the filled-in
        // defaults type command, empty action and inGame true.
        writeButtons("{\"name\":\"mine\",\"texture\":\"mini_buttons:textures/show.png\"}");
        String out = run();
        assertTrue(panel(out).contains("show.png"), out);
        String json = Files.readString(config("minibuttons.json"));
        assertTrue(json.contains("\"type\": \"command\"") && json.contains("\"action\": \"\"") && json.contains("\"inGame\": true"), json);
    }

    @Test
    void storageThatIsNotJsonLeavesTheFileAndNoButtons() throws Exception {
        writeButtons("oops");
        String out = run();
        assertTrue(out.contains("java.lang.IllegalStateException: Not a JSON Object: \"oops\""), out);
        // The broken file is left byte for byte as written, and the panel keeps only the game's
        // buttons plus edit.
        assertEquals("{\"buttons\":[oops]}", Files.readString(config("minibuttons.json")));
        assertEquals("Accessibility Settings... | Language... | edit.png", panel(out));
    }

    @Test
    void titlePanelSitsAboveOptionsVanillaFirstSavedOrderHiddenDroppedTipShown() throws Exception {
        writeButtons("{\"name\":\"a\",\"texture\":\"mini_buttons:textures/show.png\"},{\"name\":\"b\",\"texture\":\"mini_buttons:textures/hide.png\"}");
        // "bad" has no colon and "x:y" no numeric index; they sit among valid entries, and the
        // expected order shows the panel still forms from the rest, with index 99 putting a last.
        writeConfig("hiddenButtons = [\"" + LANGUAGE_KEY + "\"]\nreorderedButtons = [\"" + EDIT_KEY + ":0\", \"bad\", \"x:y\", \""
                + TITLE + "io.github.valtetor.minibuttons.ImageButton|a|20x20:99\", \"" + ACCESSIBILITY_KEY + ":-1\"]\n");
        String frame = lastFrame(run());
        assertTrue(frame.contains("text \"Options...\" at 132,186"));
        // Four buttons take 4*20 + 3*5 = 95 pixels, and (427 - 95) / 2 = 166, so the panel spans
        // 166 to 261 on the 427-wide window, 20 pixels tall.
        assertTrue(frame.contains("scissor on 166,156 to 261,176"), frame);
        assertEquals("edit.png | Accessibility Settings... | hide.png | show.png", panel(frame));
        // x 313 matches the right edge of a full 200-wide panel, 113 + 200.
        assertTrue(frame.contains("text \"Hover, then\" at 313,162") && frame.contains("text \"Left/Right: move\" at 313,170"), frame);
    }

    @Test
    void pausePanelHoldsInGameButtons() throws Exception {
        writeButtons("{\"name\":\"game\",\"texture\":\"mini_buttons:textures/show.png\",\"inTitle\":false},"
                + "{\"name\":\"title\",\"texture\":\"mini_buttons:textures/hide.png\",\"inGame\":false}");
        String out = run("pause");
        assertEquals("mc_friends | show.png | edit.png", panel(lastFrame(out)));
        // Friends text, show.png and edit make three slots: 70 wide at (427 - 70) / 2 = 178.
        assertTrue(lastFrame(out).contains("scissor on 178,92 to 248,112"));
        // panel(out) reads the first frame, the title screen, where the in-game-only button must
        // not appear.
        assertFalse(panel(out).contains("show.png"));
    }

    @Test
    void clickingMiniButtonsRunsTheirActions() throws Exception {
        writeButtons("{\"name\":\"c\",\"type\":\"command\",\"action\":\"/time set day\",\"texture\":\"textures/c.png\"},"
                + "{\"name\":\"u\",\"type\":\"url\",\"action\":\"https://example.org\",\"texture\":\"u\"},"
                + "{\"name\":\"f\",\"type\":\"file\",\"action\":\"" + game.resolve("missing") + "\"},"
                + "{\"name\":\"s\",\"type\":\"screen\",\"action\":\"net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen\"}");
        // Title panel: accessibility, language, c, u, f, s, edit from x = 128.
        String out = run("click 185 160", "click 210 160", "click 150 130", "click 235 160", "click 260 160", "click 200 225", "click 285 160");
        // Seven buttons span 7*20 + 6*5 = 170 pixels from (427 - 170) / 2 = 128, so slots start at
        // 128, 153, 178, 203, 228, 253, 278; the clicks at x 185, 210, 235, 260 and 285 hit c, u,
        // f, s and edit.
        assertFalse(out.contains("command to server"));
        assertTrue(out.contains("=== frame: ConfirmLinkScreen"), out);
        assertTrue(out.contains("text \"https://example.org\""));
        assertTrue(out.contains("open link: https://example.org"));
        assertTrue(out.contains("MiniButtons: " + game.resolve("missing") + " does not exist"));
        assertTrue(out.contains("=== frame: AccessibilityOptionsScreen"));
        assertTrue(lastFrame(out).startsWith("=== frame: TitleScreen") && lastFrame(out).contains("text \"Hide\""), out);

        // Pause panel: friends, c, u, f, s, edit; the command closes the pause screen first.
        out = run("pause", "click 170 100");
        // Six pause slots span 145 pixels from 141, so x 170 hits c at 166 to 185; the command
        // reaches the server without its leading slash.
        assertTrue(out.contains("command to server: time set day") && lastFrame(out).startsWith("=== frame: in game"), out);
        writeConfig("closePauseScreenOnAction = false\n");
        out = run("pause", "click 170 100");
        assertTrue(out.contains("command to server: time set day") && lastFrame(out).startsWith("=== frame: PauseScreen"), out);
        writeButtons("{\"name\":\"u\",\"type\":\"url\",\"action\":\"not a link\"}");
        // Only u remains, so accessibility, language, u and edit form a 95-wide panel at 166 and x
        // 225 falls on u's slot, 216 to 235.
        out = run("click 225 160");
        assertTrue(out.contains("MiniButtons: not a link is not a valid URL") && lastFrame(out).startsWith("=== frame: TitleScreen"), out);
    }

    @Test
    void textureNamesAreParsedOrRejected() throws Exception {
        writeButtons("{\"name\":\"bad\",\"texture\":\"a:b:c\"},{\"name\":\"plain\",\"texture\":\"p\"},{\"name\":\"bare\",\"texture\":\"textures/b.png\"}");
        String out = run();
        assertTrue(out.contains("MiniButtons invalid texture: a:b:c"));
        // Per these assertions, a texture without a namespace gets minecraft:, while the entry
        // with texture p is drawn as its name text rather than as a blit.
        assertTrue(panel(out).endsWith("plain | minecraft:textures/b.png | edit.png"), panel(out));
    }

    @Test
    void wheelScrollsAWidePanelUpToItsEnd() throws Exception {
        writeButtons("{\"name\":\"1\"},{\"name\":\"2\"},{\"name\":\"3\"},{\"name\":\"4\"},{\"name\":\"5\"},{\"name\":\"6\"},{\"name\":\"7\"}");
        // 10 buttons: 245 wide in a 200 wide panel.
        String out = run("scroll 100 166 -1", "scroll 200 166 -1", "scroll 200 166 -5");
        // frames[0] is the output before the first header, so frames[1] is the first frame and
        // each later index follows one input line.
        String[] frames = out.split("=== frame");
        // Ten buttons need 10*20 + 9*5 = 245 pixels; the panel is capped at 200 and centred at
        // (427 - 200) / 2 = 113, leaving at most 45 pixels to scroll.
        assertTrue(frames[1].contains("scissor on 113,156 to 313,176") && frames[1].contains("blit minecraft:widget/button at 113,156"));
        assertTrue(frames[2].contains("blit minecraft:widget/button at 113,156"), "outside the panel the wheel does nothing");
        assertTrue(frames[3].contains("blit minecraft:widget/button at 118,156") && !frames[3].contains("at 113,156"));
        // At the end of the scroll the last button's right edge meets the panel's, 313 - 20 = 293.
        assertTrue(frames[4].contains("blit mini_buttons:textures/edit.png at 293,156"), frames[4]);
        // In edit mode only the overlays drawn take clicks: none where an unseen one was made, none scrolled out of view.
        run("mods", "click 200 100", "click 200 125", "click 90 160", "click 5 5", "scroll 200 166 -5", "click 125 160");
        // Scrolled 45 to the end, slots start at 113 - 45 = 68, so language spans 93 to 112, left
        // of the scissor, and x 125 lands on button 1 at 118 to 137, the only key that gets
        // ignored.
        String toml = Files.readString(config("mini_buttons-client.toml"));
        assertTrue(toml.contains("ignoredButtons = [\"" + TITLE + "io.github.valtetor.minibuttons.ImageButton|1|20x20\"]"), toml);
    }

    @Test
    void leftRightReorderTheHoveredButtonAndTheOrderHolds() throws Exception {
        // Three buttons span 178 to 248, so x 240 hovers edit and x 180 hovers accessibility;
        // Right on the last button and Left on the first leave the order unchanged.
        String out = run("move 240 160", "key right", "key left", "move 180 160", "key left");
        // frames[3] follows "key right" with edit still last; the text after edit.png is drawn
        // right after it because the cursor is over it.
        assertEquals("Accessibility Settings... | Language... | edit.png | or use /minibuttons editmode", panel(out.split("=== frame")[3]));
        assertEquals("Accessibility Settings... | edit.png | Language...", panel(lastFrame(out)));
        String toml = Files.readString(config("mini_buttons-client.toml"));
        // Only the moved button is saved, with the index it ended at.
        assertTrue(toml.contains("reorderedButtons = [\"" + EDIT_KEY + ":1\"]") && toml.contains("showReorderTip = false"), toml);
        String frame = lastFrame(run());
        assertEquals("Accessibility Settings... | edit.png | Language...", panel(frame));
        assertFalse(frame.contains("Hover, then"));
    }

    @Test
    void clickingTheTipHidesItForGood() throws Exception {
        // The point 320,172 lies on the tip's second text line, which starts at 313,170.
        run("click 320 172");
        assertTrue(Files.readString(config("mini_buttons-client.toml")).contains("showReorderTip = false"));
        assertFalse(run().contains("Hover, then"));
    }

    @Test
    void editModeHidesAndIgnoresButtons() throws Exception {
        // Edit button, then hide accessibility, switch to Ignore, ignore language, try to ignore the edit button, Done.
        String out = run("click 238 166", "click 185 160", "click 90 160", "click 210 160", "click 238 166", "click 330 166");
        String[] frames = out.split("=== frame");
        // Both labels end at x 103: "Hide" is 4 * 6 = 24 wide from 79 and "Ignore" 6 * 6 = 36 from
        // 67; white marks the chosen choice, grey the other.
        assertTrue(frames[2].contains("text \"Hide\" at 79,156 color FFFFFFFF") && frames[2].contains("text \"Ignore\" at 67,168 color FF808080"));
        assertTrue(frames[2].contains("text \"Done\" at 323,162"));
        assertTrue(frames[3].contains("blit mini_buttons:textures/show.png at 178,156") && frames[3].contains("blit mini_buttons:textures/hide.png at 203,156"));
        assertTrue(frames[4].contains("text \"Hide\" at 79,156 color FF808080") && frames[4].contains("text \"Ignore\" at 67,168 color FFFFFFFF"));
        assertTrue(frames[5].contains("blit mini_buttons:textures/ignored.png at 203,156"));
        assertFalse(frames[6].contains("at 228,156 size 20x20\nblit mini_buttons:textures/not_ignored.png"), "the edit button is not ignorable");
        String toml = Files.readString(config("mini_buttons-client.toml"));
        assertTrue(toml.contains("hiddenButtons = [\"" + ACCESSIBILITY_KEY + "\"]") && toml.contains("ignoredButtons = [\"" + LANGUAGE_KEY + "\"]"), toml);
        // Outside edit mode the hidden button is gone and the ignored one stays where the screen put it.
        String frame = lastFrame(out);
        assertFalse(frame.contains("Hide") || frame.contains("Accessibility"));
        assertEquals("edit.png", panel(frame));
        // 89,180 is where the title screen itself put the language button, outside the panel.
        assertTrue(frame.contains("blit minecraft:widget/button at 89,180 size 20x20"), frame);
        // In edit mode the ignored one is collected again, and a second click takes each choice back.
        out = run("click 210 166", "click 185 160", "click 90 160", "click 210 160");
        // The panel now holds edit alone, 20 wide at (427 - 20) / 2 = 203, so x 210 enters edit
        // mode; edit mode then brings back the hidden and ignored buttons into slots 178 and 203,
        // which the later clicks undo.
        toml = Files.readString(config("mini_buttons-client.toml"));
        assertTrue(toml.contains("hiddenButtons = []") && toml.contains("ignoredButtons = []"), toml);
        // A button hidden in the file while the game runs stays hidden when edit mode hides another.
        whileRunning = () -> Files.writeString(config("mini_buttons-client.toml"), "hiddenButtons = [\"" + LANGUAGE_KEY + "\"]\n");
        run("click 238 166", "click 185 160");
        toml = Files.readString(config("mini_buttons-client.toml"));
        assertTrue(toml.contains(LANGUAGE_KEY) && toml.contains(ACCESSIBILITY_KEY), toml);
    }

    @Test
    void escapeLeavesEditModeAndKeepsTheScreen() throws Exception {
        // In the pause panel, friends and edit span 45 pixels from 191, so x 226 hits edit; the
        // first Escape there leaves edit mode and the second closes the pause screen.
        String out = run("click 238 166", "key escape", "pause", "click 226 100", "key escape", "key escape");
        String[] frames = out.split("=== frame");
        assertTrue(frames[2].contains("Hide"));
        assertTrue(frames[3].startsWith(": TitleScreen") && !frames[3].contains("Hide"));
        assertTrue(frames[5].startsWith(": PauseScreen") && frames[5].contains("Hide"));
        assertTrue(frames[6].startsWith(": PauseScreen") && !frames[6].contains("Hide"));
        assertTrue(frames[7].startsWith(": in game"));
    }

    @Test
    void anotherModsButtonsJoinThePanelAndNoWidgetMovesWhileOneRenders() throws Exception {
        writeConfig("[tips]\nshowReorderTip = false\n");
        System.setProperty(OtherMod.ON, "true");
        try {
            String frame = lastFrame(run());
            assertFalse(frame.contains("aether"), "a button whose display config is off is dropped");
            // Five slots span 120 pixels from 153, so mover's slot is 203; the frame shows it
            // there although it sets its position to 0,0 on every render.
            assertTrue(frame.contains("blit minecraft:widget/button at 203,156 size 20x20\ntext \"mover\""), frame);
            // Registered through the public call: after the defaults, and no second entry of the same name.
            assertEquals("Accessibility Settings... | Language... | mover | edit.png | hide.png", panel(frame));
        } finally {
            // Cleared in finally, so later tests in the same JVM run without the second mod's
            // buttons.
            System.clearProperty(OtherMod.ON);
        }
    }

    @Test
    void commandTogglesEditModeAndReportsIt() throws Exception {
        String out = run("chat /minibuttons editmode", "chat /minibuttons editmode", "chat /minibuttons", "chat /other");
        assertTrue(out.contains("chat: Mini buttons edit mode: on\n") && out.contains("chat: Mini buttons edit mode: off\n"), out);
        // 228 is the edit button's slot in the three-button title panel, which shows hide.png
        // while edit mode is on.
        assertTrue(out.split("=== frame")[2].contains("blit mini_buttons:textures/hide.png at 228,156"));
        assertTrue(out.contains("not in a world: /other"));
    }

    @Test
    void configScreenTogglesEditMode() throws Exception {
        String out = run("mods", "click 200 100", "click 200 125");
        String[] frames = out.split("=== frame");
        // "Mini buttons" is 12 * 6 = 72 wide, and (427 - 72) / 2 = 177 centres it.
        assertTrue(frames[2].contains("text \"Edit mode: off\"") && frames[2].contains("text \"Mini buttons\" at 177,20"));
        assertTrue(frames[3].contains("text \"Edit mode: on\""));
        assertTrue(frames[4].startsWith(": TitleScreen") && frames[4].contains("blit mini_buttons:textures/hide.png"));
    }

    @Test
    void aetherButtonsRenderOnlyWhenEveryDisplayConfigIsTrue() throws Exception {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        var on = builder.define("on", true);
        var off = builder.define("off", false);
        ModConfigSpec spec = builder.build();
        // The spec is bound and loaded before shouldRender reads the values.
        spec.bind(game.resolve("aether.toml"));
        spec.load();
        assertTrue(Aether.shouldRender(new AetherButton(List.of(on))));
        assertFalse(Aether.shouldRender(new AetherButton(List.of(on, off))));
        // The anonymous subclass declares no displayConfigs of its own, so the false value in the
        // inherited field goes unseen.
        assertTrue(Aether.shouldRender(new AetherButton(List.of(off)) {}), "a field of a superclass is not read");
        assertTrue(Aether.shouldRender(Button.builder(Component.literal("x"), b -> {}).build()));
    }

    /**
     * Carries a List field named displayConfigs of boolean config values; shouldRender is tested
     * on exactly that field name and type.
     */
    static class AetherButton extends Button {
        final List<ModConfigSpec.ConfigValue<Boolean>> displayConfigs;

        AetherButton(List<ModConfigSpec.ConfigValue<Boolean>> displayConfigs) {
            super(0, 0, 20, 20, Component.literal("aether"), b -> {});
            this.displayConfigs = displayConfigs;
        }
    }

    /**
     * Another mod, found and registered by the start like this one's subscribers while the test turns it on:
     * it registers mini buttons, and adds a small button shown only while the reorder tip is on and one that
     * moves itself whenever it renders.
     */
    @EventBusSubscriber
    public static class OtherMod {
        /**
         * System property name that both subscribers check through Boolean.getBoolean.
         */
        static final String ON = "minibuttons.test.otherMod";

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            if (!Boolean.getBoolean(ON)) return;
            MiniButtons.register(new MiniButtonEntry("other", "mini_buttons:textures/hide.png", "command", "", true, true, true));
            // Reuses the edit button's name with another texture; the expected panel shows no
            // second entry for it.
            MiniButtons.register(new MiniButtonEntry("Enter MiniButtons Edit Mode", "mini_buttons:textures/show.png", "command", "", true, true, true));
        }

        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            if (!Boolean.getBoolean(ON)) return;
            // Tied to showReorderTip, so it belongs in the panel only while the tip is on.
            event.addListener(new AetherButton(List.of(ClientConfig.showReorderTip)));
            event.addListener(new Button(0, 0, 20, 20, Component.literal("mover"), b -> {}) {
                @Override
                protected void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
                    // Moving on every render is what the test checks the panel against: the frame
                    // must still show the button at its slot.
                    setX(0);
                    setY(0);
                    super.extractWidgetRenderState(guiGraphics, mouseX, mouseY, partialTick);
                }
            });
        }
    }
}
