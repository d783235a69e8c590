// Stand-in for the game's Fox.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Fox extends Mob {
    private Type variant = Type.RED;

    public Fox(Level level) {
        super(level);
    }

    public Type getVariant() {
        return variant;
    }

    public void setVariant(Type variant) {
        this.variant = variant;
    }

    public enum Type {
        RED,
        SNOW
    }
}
