// Stand-in for the game's text: literal or translated, resolved against the language files.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    Object getContents();

    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(new PlainTextContents.LiteralContents(text));
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }
}
