// Stand-in for the game's RegistryAccess: the registries of one server.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        // Creates a missing registry; the game's registry returns an empty Optional.
        return (Registry<T>) registries.computeIfAbsent(key, k -> new Registry<>());
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = (Registry<T>) registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry " + key.location());
        return registry;
    }
}
