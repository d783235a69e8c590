// Stand-in for the game's PolarBear.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PolarBear extends Mob {
    public PolarBear(Level level) {
        super(level);
    }
}
