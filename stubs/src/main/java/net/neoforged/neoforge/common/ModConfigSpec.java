// Stand-in for the loader's ModConfigSpec: values, no config file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private ModConfigSpec() {
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();

        public Builder comment(String comment) {
            // Dropped; the game writes comments into the config file.
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(defaultValue);
        }

        /** The range is checked when a config file is read, which this stand-in does not do. */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(defaultValue);
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalArgumentException("Missing pop for " + currentPath);
            return new ModConfigSpec();
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T getDefault() {
            return defaultValue;
        }

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) {
            super(defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue) {
            super(defaultValue);
        }
    }
}
