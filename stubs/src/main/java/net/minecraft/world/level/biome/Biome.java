// Stand-in for the game's Biome.
package net.minecraft.world.level.biome;

public class Biome {
    private final MobSpawnSettings mobSettings;

    public Biome(MobSpawnSettings mobSettings) {
        this.mobSettings = mobSettings;
    }

    public MobSpawnSettings getMobSettings() {
        return mobSettings;
    }

    public enum Precipitation {
        NONE,
        RAIN,
        SNOW
    }
}
