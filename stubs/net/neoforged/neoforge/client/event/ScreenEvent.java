// Stand-in for the loader's screen events.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

/**
 * Init adds and removes listeners only in the screen's children and renderables, where the
 * loader's event also updates its narratables.
 */
public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /**
     * Adds and removes the screen's widgets while it is set up.
     */
    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) {
            super(screen);
        }

        public void addListener(GuiEventListener listener) {
            getScreen().children.add(listener);
            if (listener instanceof Renderable renderable) getScreen().renderables.add(renderable);
        }

        public void removeListener(GuiEventListener listener) {
            getScreen().children.remove(listener);
            getScreen().renderables.remove(listener);
        }

        /**
         * Posted after the screen's own init.
         */
        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }
}
