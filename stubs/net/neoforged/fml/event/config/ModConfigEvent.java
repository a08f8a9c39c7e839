// Stand-in for the loader's config events.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

public abstract class ModConfigEvent extends Event {
    /**
     * Posted once the mod's config files are read.
     */
    public static class Loading extends ModConfigEvent {
    }

    /**
     * Posted when a config file changed on disk and was read again.
     */
    public static class Reloading extends ModConfigEvent {
    }
}
