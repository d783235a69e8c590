// Stand-in for the game's Registries.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.WolfVariant;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class Registries {
    public static final ResourceKey<Registry<Level>> DIMENSION = create("dimension");
    public static final ResourceKey<Registry<MapCodec<? extends ChunkGenerator>>> CHUNK_GENERATOR = create("worldgen/chunk_generator");
    public static final ResourceKey<Registry<WolfVariant>> WOLF_VARIANT = create("wolf_variant");

    private static <T> ResourceKey<Registry<T>> create(String name) {
        return ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(name));
    }
}
