// Stand-in for the game's LevelData: the weather.
package net.minecraft.world.level.storage;

public class LevelData {
    public boolean raining;
    public boolean thundering;

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return thundering;
    }
}
