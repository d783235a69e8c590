/*
 * Registers the codec of the mod's custom chunk generator in the chunk generator type registry, so
 * worlds can name that generator type by id. The deferred register only takes effect once register
 * hands it the mod event bus.
 */
package com.rallaro.winter_falls.init;

import com.rallaro.winter_falls.Winterfalls;
import com.rallaro.winter_falls.worldgen.WinterFallsChunkGenerator;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModChunkGenerators {
    private static final DeferredRegister<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATOR_TYPES =
            DeferredRegister.create(Registries.CHUNK_GENERATOR, Winterfalls.MOD_ID);

    public static final DeferredHolder<MapCodec<? extends ChunkGenerator>, MapCodec<WinterFallsChunkGenerator>> WINTER_FALLS =
            CHUNK_GENERATOR_TYPES.register("winter_falls", () -> WinterFallsChunkGenerator.CODEC);

    private ModChunkGenerators() {}

    /**
     * Must be called with the mod event bus during mod setup; without it the winter_falls
     * generator type never reaches the registry.
     */
    public static void register(IEventBus modEventBus) {
        CHUNK_GENERATOR_TYPES.register(modEventBus);
    }
}
