// Stand-in for the game's LevelChunk: a loaded chunk; its blocks stay in the level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(ChunkPos pos) {
        super(pos);
    }
}
