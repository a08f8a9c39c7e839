/*
 * Registers the client-side command "/minibuttons editmode", which flips the static edit-mode flag
 * on the scroll panel and reports the new state in a system message.
 */
package io.github.valtetor.minibuttons;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

@EventBusSubscriber
public class RegisterClientCommands {
    
    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        var base = Commands.literal("minibuttons")
                .then(Commands.literal("editmode").executes(ctx -> {
                            HorizontalButtonScrollPanel.isEditMode = !HorizontalButtonScrollPanel.isEditMode;
                            // The translated prefix and the on/off word are resolved to plain
                            // strings and joined into one literal component.
                            ctx.getSource().sendSystemMessage(Component.literal(Component.translatable("mini_buttons.edit_mode_status").getString() + (HorizontalButtonScrollPanel.isEditMode ? Component.translatable("mini_buttons.on").getString() : Component.translatable("mini_buttons.off").getString())));
                            // Returning 1 reports one successful execution to the command
                            // dispatcher.
                            return 1;
                        })
                );
        
        event.getDispatcher().register(base);
    }
}
