// Stand-in for the game's platform helper: no desktop here, so opening a file prints its path.
package net.minecraft.util;

import java.io.File;

public class Util {
    /**
     * Always LINUX here; the game detects the host system.
     */
    public static OS getPlatform() {
        return OS.LINUX;
    }

    public enum OS {
        LINUX;

        public void openFile(File file) {
            System.out.println("open file: " + file.getAbsolutePath());
        }
    }
}
