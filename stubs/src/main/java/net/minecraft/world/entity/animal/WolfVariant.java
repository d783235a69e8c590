// Stand-in for the game's WolfVariant.
package net.minecraft.world.entity.animal;

public class WolfVariant {
}
