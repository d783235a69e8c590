// Stand-in for the game's Registry: entries by key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    /**
     * A repeated key overwrites here; the game's registry rejects duplicate keys.
     */
    public void register(ResourceKey<T> key, T value) {
        entries.put(key.location(), value);
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public Optional<Holder<T>> getHolder(ResourceKey<T> key) {
        T value = entries.get(key.location());
        return value == null ? Optional.empty() : Optional.of(() -> value);
    }
}
