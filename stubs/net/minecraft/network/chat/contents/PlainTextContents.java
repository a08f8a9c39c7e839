// Stand-in for the game's literal text contents.
package net.minecraft.network.chat.contents;

public interface PlainTextContents {
    record LiteralContents(String text) implements PlainTextContents {
    }
}
