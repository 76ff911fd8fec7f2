// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.slf4j.LoggerFactory;

/**
 * The builder records typed values under dotted keys formed from push and pop, build returns the
 * spec, and load reads a TOML file into every value and marks the spec loaded.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private boolean loaded;

    private ModConfigSpec() {}
    public boolean isLoaded() { return loaded; }

    // A missing file or key keeps the default, and so does a value of the wrong type; a number out of range takes the nearest bound.
    public void load(Path file) {
        var config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        for (ConfigValue<?> value : values) value.set(config.get(value.path));
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final ModConfigSpec spec = new ModConfigSpec();

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * Drops the text, unlike NeoForge, which writes it into the config file.
         */
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String name, boolean fallback) { return add(new BooleanValue(key(name), fallback)); }
        public IntValue defineInRange(String name, int fallback, int min, int max) { return add(new IntValue(key(name), fallback, min, max)); }
        public ModConfigSpec build() { return spec; }
        private String key(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }
        private <V extends ConfigValue<?>> V add(V value) { spec.values.add(value); return value; }
    }

    // read gives null for a value of the wrong type.
    public static class ConfigValue<T> {
        private final String path;
        private final T fallback;
        private final Function<Object, T> read;
        private T value;

        ConfigValue(String path, T fallback, Function<Object, T> read) { this.path = path; this.fallback = value = fallback; this.read = read; }
        public T get() { return value; }
        public T getDefault() { return fallback; }

        void set(Object raw) {
            T read = this.read.apply(raw);
            value = read == null ? fallback : read;
            if (raw != null && !raw.equals(read)) LoggerFactory.getLogger("ModConfigSpec").warn("Incorrect key {} was corrected from {} to {}.", path, raw, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean fallback) { super(path, fallback, raw -> raw instanceof Boolean b ? b : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int fallback, int min, int max) { super(path, fallback, raw -> raw instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : null); }
    }
}
