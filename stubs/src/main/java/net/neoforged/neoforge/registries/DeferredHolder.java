// Stand-in for the loader's DeferredHolder: bound when its registry fires.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

/**
 * An unbound holder's get throws IllegalStateException here, where the loader's DeferredHolder
 * throws NullPointerException.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    void bind(R value) {
        this.value = (T) value;
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + key);
        return value;
    }

    ResourceKey<R> getKey() {
        return key;
    }
}
