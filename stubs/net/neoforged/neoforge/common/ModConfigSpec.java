// Stand-in for the loader's config spec: values defined in order, kept in a real TOML file through NightConfig.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * A name given to push or define stays one key even if it contains dots, where the loader splits
 * it into a path. Reading a value before load fails with a NullPointerException rather than the
 * loader's IllegalStateException. Entries the spec does not define stay in the file. Changes on
 * disk are seen only when reloadIfChanged is called, by comparing the file's text with what was
 * last read or written.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private Path file;
    private CommentedFileConfig config;
    private String lastText;

    public void bind(Path file) {
        this.file = file;
    }

    /**
     * Reads the file, writes defaults and comments for what is missing or invalid, and saves it.
     */
    public void load() {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        config.load();
        for (ConfigValue<?> value : values) value.correct();
        save();
    }

    public void save() {
        config.save();
        lastText = read();
    }

    /**
     * Reads the file again if something else changed it since it was last read or written, as the loader's file
     * watcher does, and tells whether it did.
     */
    public boolean reloadIfChanged() {
        if (read().equals(lastText)) return false;
        load();
        return true;
    }

    private String read() {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> prefix = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String path) {
            prefix.add(path);
            return this;
        }

        public Builder pop() {
            prefix.remove(prefix.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(spec, path(path), defaultValue, comment));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(spec, path(path), defaultValue, comment,
                    value -> value instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() {
            return spec;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(prefix);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            spec.values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;

        ConfigValue(ModConfigSpec spec, List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        public T get() {
            return spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        public void save() {
            spec.save();
        }

        private void correct() {
            if (!validator.test(spec.config.get(path))) spec.config.set(path, defaultValue);
            if (comment != null) spec.config.setComment(path, comment);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, List<String> path, boolean defaultValue, String comment) {
            super(spec, path, defaultValue, comment, value -> value instanceof Boolean);
        }
    }
}
