// Stand-in for the game's start: does the loader's part for the mod, opens the title screen, then takes one
// input line per event and prints the frame after each (see README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Main {
    /**
     * Boots Mixin with the config that the mods.toml names, then runs the game through a fresh class loader
     * that applies it.
     */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length >= 2 && args[0].equals("--gameDir") ? args[1] : "").toAbsolutePath();
        String mixinConfig = null;
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                List<Config> mixins = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).get("mixins");
                if (mixins != null && !mixins.isEmpty()) mixinConfig = mixins.get(0).get("config");
            }
        }
        ClassLoader loader = MixinHost.newGameLoader(mixinConfig);
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            loader.loadClass(Main.class.getName()).getMethod("start", Path.class).invoke(null, gameDir);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception cause ? cause : e;
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }

    public static void start(Path gameDir) throws Exception {
        FMLPaths.setGameDir(gameDir);
        Minecraft mc = new Minecraft();
        List<Class<?>> annotated = annotated(Set.of(Mod.class.descriptorString(), EventBusSubscriber.class.descriptorString()));
        List<ModContainer> containers = new ArrayList<>();
        for (Class<?> type : annotated) {
            if (!type.isAnnotationPresent(Mod.class) || !ModList.get().isLoaded(type.getAnnotation(Mod.class).value())) continue;
            ModContainer container = new ModContainer(type.getAnnotation(Mod.class).value());
            // The loader hands each constructor parameter by its type: the mod's container, or the side it runs on.
            var constructor = type.getConstructors()[0];
            constructor.newInstance(Stream.of(constructor.getParameterTypes()).map(p -> p == Dist.class ? Dist.CLIENT : container).toArray());
            containers.add(container);
        }
        for (Class<?> type : annotated) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Set.of(subscriber.value()).contains(Dist.CLIENT)) mc.bus.register(type);
        }
        containers.forEach(container -> container.configs.forEach(ModConfigSpec::load));
        mc.bus.post(new ModConfigEvent.Loading());
        mc.bus.post(new FMLClientSetupEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        mc.bus.post(new RegisterClientCommandsEvent(dispatcher));
        mc.gui.setScreen(new TitleScreen());

        int mouseX = 0, mouseY = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = ""; line != null; line = in.readLine()) {
            for (ModContainer container : containers) {
                for (ModConfigSpec spec : container.configs) if (spec.reloadIfChanged()) mc.bus.post(new ModConfigEvent.Reloading());
            }
            String[] word = line.trim().split(" +");
            Screen screen = mc.gui.screen();
            switch (word[0]) {
                case "" -> { }
                case "move" -> {
                    mouseX = Integer.parseInt(word[1]);
                    mouseY = Integer.parseInt(word[2]);
                }
                case "click" -> {
                    mouseX = Integer.parseInt(word[1]);
                    mouseY = Integer.parseInt(word[2]);
                    if (screen != null && screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, 0), false)) {
                        screen.mouseReleased(new MouseButtonEvent(mouseX, mouseY, 0));
                    }
                }
                case "scroll" -> {
                    if (screen != null) screen.mouseScrolled(Integer.parseInt(word[1]), Integer.parseInt(word[2]), 0, Integer.parseInt(word[3]));
                }
                case "key" -> {
                    int key = switch (word[1]) {
                        case "escape" -> InputConstants.KEY_ESCAPE;
                        case "left" -> InputConstants.KEY_LEFT;
                        case "right" -> InputConstants.KEY_RIGHT;
                        default -> throw new IllegalArgumentException("unknown key: " + word[1]);
                    };
                    if (screen != null) screen.keyPressed(new KeyEvent(key, 0, 0));
                }
                case "chat" -> {
                    String text = line.trim().substring(4).trim();
                    try {
                        if (!text.startsWith("/")) throw new IllegalArgumentException("not a command");
                        dispatcher.execute(text.substring(1), new CommandSourceStack());
                    } catch (IllegalArgumentException notClientCommand) {
                        if (mc.getConnection() == null) System.out.println("not in a world: " + text);
                        else if (text.startsWith("/")) mc.getConnection().sendCommand(text.substring(1));
                        else System.out.println("chat to server: " + text);
                    }
                }
                case "pause" -> {
                    if (mc.player == null) mc.player = new LocalPlayer();
                    mc.gui.setScreen(new PauseScreen());
                }
                case "mods" -> containers.get(0).getCustomExtension(IConfigScreenFactory.class)
                        .ifPresent(factory -> mc.gui.setScreen(factory.createScreen(containers.get(0), screen)));
                default -> System.out.println("unknown input: " + line);
            }
            mc.runTasks();
            System.out.println("=== frame: " + (mc.gui.screen() == null ? "in game" : mc.gui.screen().getClass().getSimpleName()) + " ===");
            if (mc.gui.screen() != null) mc.gui.screen().extractRenderState(new GuiGraphicsExtractor(), mouseX, mouseY, 0.0F);
        }
    }

    /**
     * The classes in the class path's folders that carry one of the annotations, found by reading their bytes as
     * the loader does, so no class is loaded only to be looked at.
     */
    private static List<Class<?>> annotated(Set<String> descriptors) throws Exception {
        List<Class<?>> found = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL root : Collections.list(loader.getResources(""))) {
            if (!"file".equals(root.getProtocol())) continue;
            Path dir = Path.of(root.toURI());
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                    List<String> annotations = new ArrayList<>();
                    new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                            annotations.add(desc);
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                    String name = dir.relativize(file).toString().replace(".class", "").replace('/', '.');
                    if (annotations.stream().anyMatch(descriptors::contains)) found.add(Class.forName(name, false, loader));
                }
            }
        }
        return found;
    }
}
