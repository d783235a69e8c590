// Stand-in for the game's WolfVariants.
package net.minecraft.world.entity.animal;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class WolfVariants {
    public static final ResourceKey<WolfVariant> SNOWY =
            ResourceKey.create(Registries.WOLF_VARIANT, ResourceLocation.withDefaultNamespace("snowy"));
}
