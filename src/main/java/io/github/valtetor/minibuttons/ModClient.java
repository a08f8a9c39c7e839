/*
 * Runs MiniButtons.registerDefault when the client setup event fires; the subscriber is registered
 * only on the physical client.
 */
package io.github.valtetor.minibuttons;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public class ModClient {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        MiniButtons.registerDefault();
    }
}
