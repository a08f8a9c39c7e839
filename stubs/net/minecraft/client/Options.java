// Stand-in for the game's options: the screens that take it only pass it on.
package net.minecraft.client;

public class Options {
}
