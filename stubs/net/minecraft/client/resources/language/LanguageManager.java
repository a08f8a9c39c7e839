// Stand-in for the game's language manager: the language screen only takes it.
package net.minecraft.client.resources.language;

public class LanguageManager {
}
