// Stand-in for the game's SnowGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class SnowGolem extends Mob {
    public SnowGolem(Level level) {
        super(level);
    }
}
