// Stand-in for a mouse button event as the game hands it to screens.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
