// Stand-in for NeoForge's ModConfigSpec: typed config values, read from a TOML file with night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.slf4j.LoggerFactory;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    public boolean isLoaded() { return loaded; }

    /** A missing file or key keeps the default, and so does a value of the wrong type or out of range. */
    public void load(Path file) {
        Config config = Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : Config.inMemory();
        for (ConfigValue<?> value : values) value.set(config.get(value.path));
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String name, boolean fallback) { return add(new BooleanValue(key(name), fallback)); }
        public IntValue defineInRange(String name, int fallback, int min, int max) { return add(new IntValue(key(name), fallback, min, max)); }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
        private List<String> key(String name) { List<String> key = new ArrayList<>(path); key.add(name); return key; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T fallback;
        private final Function<Object, T> read;
        private T value;

        ConfigValue(List<String> path, T fallback, Function<Object, T> read) { this.path = path; this.fallback = fallback; this.read = read; value = fallback; }
        public T get() { return value; }
        public T getDefault() { return fallback; }

        void set(Object raw) {
            value = raw == null ? null : read.apply(raw);
            if (raw != null && value == null) LoggerFactory.getLogger("ModConfigSpec").warn("Incorrect key {} was corrected from {} to its default, {}.", String.join(".", path), raw, fallback);
            if (value == null) value = fallback;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean fallback) { super(path, fallback, raw -> raw instanceof Boolean b ? b : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int fallback, int min, int max) { super(path, fallback, raw -> raw instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null); }
    }
}
