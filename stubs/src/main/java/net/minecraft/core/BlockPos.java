// Stand-in for the game's BlockPos.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(Vec3 vec) {
        return new BlockPos((int) Math.floor(vec.x()), (int) Math.floor(vec.y()), (int) Math.floor(vec.z()));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int distance) {
        return new BlockPos(x, y + distance, z);
    }

    public BlockPos below() {
        return above(-1);
    }

    public int distManhattan(BlockPos other) {
        return Math.abs(x - other.x) + Math.abs(y - other.y) + Math.abs(z - other.z);
    }
}
