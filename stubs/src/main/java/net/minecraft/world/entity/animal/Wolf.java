// Stand-in for the game's Wolf.
package net.minecraft.world.entity.animal;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Wolf extends Mob {
    /**
     * Null until set; the game gives a default.
     */
    private Holder<WolfVariant> variant;

    public Wolf(Level level) {
        super(level);
    }

    public Holder<WolfVariant> getVariant() {
        return variant;
    }

    public void setVariant(Holder<WolfVariant> variant) {
        this.variant = variant;
    }
}
