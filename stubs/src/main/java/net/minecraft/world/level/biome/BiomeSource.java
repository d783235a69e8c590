// Stand-in for the game's BiomeSource: keeps its definition from the preset.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;

public class BiomeSource {
    private final JsonObject definition;

    public BiomeSource(JsonObject definition) {
        this.definition = definition;
    }
}
