// Stand-in for the game's EntityType.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<SnowGolem> SNOW_GOLEM = new EntityType<>(SnowGolem::new);
    public static final EntityType<Stray> STRAY = new EntityType<>(Stray::new);
    public static final EntityType<Skeleton> SKELETON = new EntityType<>(Skeleton::new);
    public static final EntityType<PolarBear> POLAR_BEAR = new EntityType<>(PolarBear::new);
    public static final EntityType<Fox> FOX = new EntityType<>(Fox::new);
    public static final EntityType<Rabbit> RABBIT = new EntityType<>(Rabbit::new);
    public static final EntityType<Wolf> WOLF = new EntityType<>(Wolf::new);

    private final Function<Level, T> factory;

    private EntityType(Function<Level, T> factory) {
        this.factory = factory;
    }

    /**
     * Always builds a new entity here; the game's create returns null when the type is disabled in
     * that level.
     */
    public T create(Level level) {
        return factory.apply(level);
    }
}
