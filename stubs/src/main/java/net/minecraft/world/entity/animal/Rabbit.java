// Stand-in for the game's Rabbit.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Rabbit extends Mob {
    private Variant variant = Variant.BROWN;

    public Rabbit(Level level) {
        super(level);
    }

    public Variant getVariant() {
        return variant;
    }

    public void setVariant(Variant variant) {
        this.variant = variant;
    }

    /**
     * Only two of the game's rabbit variants.
     */
    public enum Variant {
        BROWN,
        WHITE
    }
}
