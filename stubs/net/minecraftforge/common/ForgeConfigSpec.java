// Stand-in for Forge's ForgeConfigSpec: typed values in a night-config TOML file, written with defaults and comments, reloaded when edited.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final Map<List<String>, String> comments;
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(Map<List<String>, String> comments, List<ConfigValue<?>> values) {
        this.comments = comments;
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public void setConfig(CommentedFileConfig file) {
        this.file = file;
        file.load();
        for (ConfigValue<?> v : values) {
            if (!v.valid.test(file.get(v.path))) file.set(v.path, v.def);
        }
        comments.forEach(file::setComment);
        file.save();
    }

    public void save() {
        if (file != null) file.save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            take(List.copyOf(path));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private List<String> take(List<String> at) {
            // Comments are kept exactly as given, where Forge also appends the allowed range, as
            // "Range: min ~ max", to a ranged value's comment.
            if (comment != null) comments.put(at, comment);
            comment = null;
            return at;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> at(String name) {
            List<String> at = new ArrayList<>(path);
            at.add(name);
            return take(at);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(at(name), def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(at(name), def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(at(name), def, o -> o instanceof Boolean));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(comments, values);
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T def;
        final Predicate<Object> valid;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T def, Predicate<Object> valid) {
            this.path = path;
            this.def = def;
            this.valid = valid;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // Gives the default before any file is set, where Forge throws because the config is
            // not yet loaded.
            Object v = spec.file == null ? null : spec.file.get(path);
            if (!valid.test(v)) return def;
            if (def instanceof Double) return (T) (Double) ((Number) v).doubleValue();
            if (def instanceof Integer) return (T) (Integer) ((Number) v).intValue();
            return (T) v;
        }

        public void set(T value) {
            spec.file.set(path, value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double def, Predicate<Object> valid) { super(path, def, valid); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer def, Predicate<Object> valid) { super(path, def, valid); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean def, Predicate<Object> valid) { super(path, def, valid); }
    }
}
