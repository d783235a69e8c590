// Stand-in for the game's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed;

    /**
     * Takes only a level; the game's Entity also takes its EntityType.
     */
    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(new Vec3(x, y, z));
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
