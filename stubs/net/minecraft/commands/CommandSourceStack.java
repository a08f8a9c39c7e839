// Stand-in for the source of a client command: its messages are chat lines, printed.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    public void sendSystemMessage(Component message) {
        System.out.println("chat: " + message.getString());
    }
}
