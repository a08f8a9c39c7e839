// Stand-in for the game's text value.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * Holds only its contents, unlike the game's text, which also carries a style and appended
 * siblings.
 */
public class MutableComponent implements Component {
    private final Object contents;

    MutableComponent(Object contents) {
        this.contents = contents;
    }

    @Override
    public Object getContents() {
        return contents;
    }

    @Override
    public String getString() {
        return contents instanceof TranslatableContents tc ? tc.resolve() : ((PlainTextContents.LiteralContents) contents).text();
    }
}
