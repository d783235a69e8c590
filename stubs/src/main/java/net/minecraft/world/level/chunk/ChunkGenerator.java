// Stand-in for the game's ChunkGenerator: terrain is not generated here.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.biome.BiomeSource;

public abstract class ChunkGenerator {
    private final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    protected abstract MapCodec<? extends ChunkGenerator> codec();
}
