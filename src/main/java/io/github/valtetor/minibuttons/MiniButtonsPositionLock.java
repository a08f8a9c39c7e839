/*
 * Holds a global flag that HorizontalButtonScrollPanel sets while drawing each visible button.
 */
package io.github.valtetor.minibuttons;

public class MiniButtonsPositionLock {
    public static boolean isLocked = false;
}
