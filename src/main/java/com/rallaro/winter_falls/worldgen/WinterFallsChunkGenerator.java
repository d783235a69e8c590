/*
 * Defines a chunk generator type that builds terrain and reads JSON exactly like the noise
 * generator. It differs only in the codec it reports.
 */
package com.rallaro.winter_falls.worldgen;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

/**
 * Generates terrain exactly as the noise generator does. Its own type marks a world made from the
 * Winter Falls preset, which WinterFallsWorld checks for.
 */
public class WinterFallsChunkGenerator extends NoiseBasedChunkGenerator {
    /**
     * Decoding runs the noise codec and rewraps the result in this type with the same biome source
     * and settings. Encoding passes the instance through unchanged, since it is already a
     * NoiseBasedChunkGenerator. A preset naming this type therefore takes the same fields as a
     * plain noise generator.
     */
    public static final MapCodec<WinterFallsChunkGenerator> CODEC = NoiseBasedChunkGenerator.CODEC.xmap(
            generator -> new WinterFallsChunkGenerator(generator.getBiomeSource(), generator.generatorSettings()),
            generator -> generator);

    public WinterFallsChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        super(biomeSource, settings);
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        // Reporting this codec rather than the parent's makes a saved world write this type back
        // out.
        return CODEC;
    }
}
