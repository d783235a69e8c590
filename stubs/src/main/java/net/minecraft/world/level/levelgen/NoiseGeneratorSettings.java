// Stand-in for the game's NoiseGeneratorSettings: named by its id.
package net.minecraft.world.level.levelgen;

import net.minecraft.resources.ResourceLocation;

public record NoiseGeneratorSettings(ResourceLocation id) {
}
