// Stands in for Forge's net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of values kept in a TOML file, in sections, each value with its comment.
 */
public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file, and writes it back when it is missing or a value in it was missing, of the
     * wrong type or out of range.
     */
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Sections and values stay in the order the spec defines, also when read from the file.
        Config.setInsertionOrderPreserved(true);
        file = CommentedFileConfig.builder(path).sync().build();
        boolean changed = !Files.exists(path);
        if (!changed) {
            file.load();
        }
        for (ConfigValue<?> value : values) {
            changed |= value.load(file);
        }
        if (changed) {
            file.save();
        }
    }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(this, name, defaultValue, min, max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(this, name, defaultValue, min, max);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(this, name, defaultValue);
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final double min;
        private final double max;
        private T value;
        private ForgeConfigSpec spec;

        ConfigValue(Builder builder, String name, T defaultValue, double min, double max) {
            path = new ArrayList<>(builder.path);
            path.add(name);
            comment = builder.comment;
            builder.comment = null;
            builder.values.add(this);
            this.defaultValue = defaultValue;
            this.value = defaultValue;
            this.min = min;
            this.max = max;
        }

        public T get() {
            return value;
        }

        /** Changes the value and writes the file at once. */
        public void set(T value) {
            this.value = value;
            spec.file.set(path, value);
            spec.file.save();
        }

        /** Takes the value from the file, corrected; true when the file needs writing back. */
        private boolean load(CommentedFileConfig file) {
            Object stored = file.get(path);
            value = corrected(stored);
            file.set(path, value);
            file.setComment(path, " " + comment);
            return !value.equals(stored);
        }

        @SuppressWarnings("unchecked")
        private T corrected(Object stored) {
            if (defaultValue instanceof Boolean) {
                return stored instanceof Boolean ? (T) stored : defaultValue;
            }
            if (!(stored instanceof Number number) || defaultValue instanceof Integer && !(stored instanceof Integer)) {
                return defaultValue;
            }
            // A number out of range is brought to the nearer end of the range.
            double clamped = Math.max(min, Math.min(max, number.doubleValue()));
            return (T) (defaultValue instanceof Integer ? (Object) (int) clamped : (Object) clamped);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            super(builder, name, defaultValue, min, max);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String name, double defaultValue, double min, double max) {
            super(builder, name, defaultValue, min, max);
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue, 0, 0);
        }
    }
}
