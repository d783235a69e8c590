// Stand-in for the game's ChunkPos.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    public long toLong() {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMinBlockZ() {
        return z << 4;
    }
}
