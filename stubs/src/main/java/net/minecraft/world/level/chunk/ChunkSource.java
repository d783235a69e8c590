// Stand-in for the game's ChunkSource.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
}
