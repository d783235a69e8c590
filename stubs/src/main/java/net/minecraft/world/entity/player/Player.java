// Stand-in for the game's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    public Player(Level level) {
        super(level);
    }

    public Vec3 getEyePosition() {
        // Fixed 1.62 eye height; the game's changes with pose.
        return new Vec3(getX(), getY() + 1.62, getZ());
    }
}
