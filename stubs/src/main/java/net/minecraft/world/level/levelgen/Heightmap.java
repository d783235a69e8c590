// Stand-in for the game's Heightmap.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING
    }
}
