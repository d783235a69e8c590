// Stand-in for the game's ServerChunkCache.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;

public class ServerChunkCache extends ChunkSource {
    private final ChunkGenerator generator;

    public ServerChunkCache(ChunkGenerator generator) {
        this.generator = generator;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }
}
