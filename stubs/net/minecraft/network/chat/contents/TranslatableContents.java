// Stand-in for the game's translated text: keys come from every assets/*/lang/en_us.json on the class path;
// a missing key stays as the key, and each %s takes the next argument's text.
package net.minecraft.network.chat.contents;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import com.google.gson.Gson;

import net.minecraft.network.chat.Component;

/**
 * Resolves keys only from en_us files in directories on the class path, skipping jars, where the
 * game uses the selected language. The table is read once and never reloaded. Only plain %s
 * placeholders are filled, in order, so positional forms such as %1$s stay as written.
 */
public class TranslatableContents {
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public String resolve() {
        String text = language().getOrDefault(key, key);
        for (Object arg : args) {
            String value = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            text = text.replaceFirst("%s", Matcher.quoteReplacement(value));
        }
        return text;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL assets : Collections.list(loader.getResources("assets"))) {
                if (!"file".equals(assets.getProtocol())) continue;
                try (var namespaces = Files.list(Path.of(assets.toURI()))) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        try (var reader = new InputStreamReader(Files.newInputStream(lang), StandardCharsets.UTF_8)) {
                            language.putAll(new Gson().fromJson(reader, Map.class));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("language files unreadable", e);
        }
        return language;
    }
}
