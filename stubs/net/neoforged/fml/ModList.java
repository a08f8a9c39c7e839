// Stand-in for the loader's mod list: every modId in a META-INF/neoforge.mods.toml on the class path
// or in a jar under <gameDir>/mods.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Built once, on the first get, by scanning files itself rather than taking the loader's list of
 * discovered mods. Jars nested inside mod jars are not searched, and dependencies and versions are
 * not checked.
 */
public class ModList {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static ModList instance;

    private final Set<String> modIds = new HashSet<>();

    private ModList() throws IOException {
        for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources(MODS_TOML))) {
            try (InputStream in = url.openStream()) {
                read(in);
            }
        }
        Path mods = FMLPaths.GAMEDIR.get().resolve("mods");
        if (!Files.isDirectory(mods)) return;
        try (Stream<Path> files = Files.list(mods)) {
            for (Path jar : files.filter(p -> p.toString().endsWith(".jar")).toList()) {
                try (JarFile file = new JarFile(jar.toFile())) {
                    var entry = file.getJarEntry(MODS_TOML);
                    if (entry != null) read(file.getInputStream(entry));
                }
            }
        }
    }

    private void read(InputStream in) {
        List<Config> mods = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).get("mods");
        if (mods != null) mods.forEach(mod -> modIds.add(mod.get("modId")));
    }

    public static ModList get() {
        if (instance == null) {
            try {
                instance = new ModList();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
