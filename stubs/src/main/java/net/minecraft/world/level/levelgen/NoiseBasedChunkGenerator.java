// Stand-in for the game's NoiseBasedChunkGenerator.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
    public static final MapCodec<NoiseBasedChunkGenerator> CODEC = new MapCodec<>(json -> {
        // Takes settings only as an id string; the game also accepts inline settings and looks ids
        // up.
        NoiseGeneratorSettings settings = new NoiseGeneratorSettings(ResourceLocation.parse(json.get("settings").getAsString()));
        return new NoiseBasedChunkGenerator(new BiomeSource(json.getAsJsonObject("biome_source")), () -> settings);
    });

    private final Holder<NoiseGeneratorSettings> settings;

    public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    public Holder<NoiseGeneratorSettings> generatorSettings() {
        return settings;
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }
}
