// Stand-in for the game client: the one window's state, the game event bus and the task queue.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class Minecraft {
    private static Minecraft instance;

    public final IEventBus bus = BusBuilder.builder().build();
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public final Options options = new Options();
    public LocalPlayer player;
    private final LanguageManager languageManager = new LanguageManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    /**
     * Queues the task; the host runs the queue after each input, as the game does on its next tick.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }
}
