/*
 * Exercises the mod's spawn changes in a winter world. A periodic top-up adds snow golems, strays,
 * polar bears and foxes in a ring around the logged-in player. The finalize-spawn hook swaps
 * natural skeletons for strays and recolours natural rabbits and wolves. Config chances are forced
 * to 1 and counts fixed to make the outcomes exact, and each config value touched is reset to its
 * default after every test.
 */
package com.rallaro.winter_falls.event;

import static com.rallaro.winter_falls.ExampleHost.*;
import static net.minecraft.world.entity.EquipmentSlot.HEAD;
import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static net.minecraft.world.entity.MobSpawnType.DISPENSER;
import static net.minecraft.world.entity.MobSpawnType.NATURAL;
import static net.minecraft.world.entity.MobSpawnType.SPAWNER;
import static org.junit.jupiter.api.Assertions.*;

import com.rallaro.winter_falls.config.WFConfig;

import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MobSpawnHandlerTest {
    /**
     * Every spawn chance and count the tests change, listed so that restoreConfig can reset each
     * one.
     */
    private static final List<ModConfigSpec.DoubleValue> CHANCES = List.of(WFConfig.SNOW_GOLEM_SPAWN_CHANCE,
            WFConfig.STRAY_SPAWN_CHANCE, WFConfig.POLAR_BEAR_SPAWN_CHANCE, WFConfig.FOX_SPAWN_CHANCE, WFConfig.SKELETON_TO_STRAY_CHANCE);
    private static final List<ModConfigSpec.IntValue> COUNTS = List.of(WFConfig.SNOW_GOLEM_MIN_COUNT, WFConfig.SNOW_GOLEM_MAX_COUNT,
            WFConfig.STRAY_MIN_COUNT, WFConfig.STRAY_MAX_COUNT, WFConfig.POLAR_BEAR_MIN_COUNT, WFConfig.POLAR_BEAR_MAX_COUNT,
            WFConfig.FOX_MIN_COUNT, WFConfig.FOX_MAX_COUNT);

    @AfterEach
    void restoreConfig() {
        // Runs after every test, so a forced value never leaks into the next one.
        CHANCES.forEach(value -> value.set(value.getDefault()));
        COUNTS.forEach(value -> value.set(value.getDefault()));
    }

    /** One top-up, each type at chance 1 and three at a time but foxes at the given chance. */
    private static ServerLevel topUpAt(long dayTime, double foxChance, int golemsNearby) throws Exception {
        CHANCES.forEach(value -> value.set(1.0));
        // The fox chance is set after the loop, so it overrides the 1 just given.
        WFConfig.FOX_SPAWN_CHANCE.set(foxChance);
        // Equal minimum and maximum counts of 3 make each top-up add exactly three of a type.
        COUNTS.forEach(value -> value.set(3));
        ServerLevel level = startWinterWorld();
        level.setDayTime(dayTime);
        logIn(level);
        // These golems are added before any tick, so the top-up sees them already present.
        for (int i = 0; i < golemsNearby; i++) level.addFreshEntity(EntityType.SNOW_GOLEM.create(level));
        // The tests expect exactly three of a type afterwards, so within these forty ticks each
        // type is topped up once.
        for (int i = 0; i < 40; i++) tick(level);
        return level;
    }

    /** The mobs of a type, checked to be in the ring. */
    private static <T extends Mob> List<T> inRing(ServerLevel level, Class<T> type) {
        List<T> mobs = level.getEntitiesOfClass(type, new AABB(new BlockPos(0, 0, 0)).inflate(200));
        // Each mob's horizontal distance from the player must be 76 plus or minus 53, that is, 23
        // to 129 blocks. For example, a mob at x 100.5, z 0.5 is 100 away and passes.
        mobs.forEach(mob -> assertEquals(76, Math.hypot(mob.getX() - 0.5, mob.getZ() - 0.5), 53));
        return mobs;
    }

    @Test
    void atNightEachTypeIsToppedUpInTheRingUnlessAtItsCap() throws Exception {
        ServerLevel level = topUpAt(13000, 1.0, 10);

        // With ten golems already present, none are added and the count stays at ten.
        assertEquals(10, level.getEntitiesOfClass(SnowGolem.class, new AABB(new BlockPos(0, 0, 0)).inflate(200)).size());
        assertEquals(3, inRing(level, Stray.class).stream().filter(s -> s.getItemBySlot(MAINHAND).getItem() == Items.BOW).count());
        assertEquals(3, inRing(level, PolarBear.class).size());
        // Of the three polar bears, exactly one is a baby.
        assertEquals(1, inRing(level, PolarBear.class).stream().filter(Mob::isBaby).count());
        assertEquals(3, inRing(level, Fox.class).stream().filter(f -> f.getVariant() == Fox.Type.SNOW).count());
    }

    @Test
    void byDayNoStraysAndAtChanceZeroNoFoxes() throws Exception {
        ServerLevel level = topUpAt(1000, 0.0, 0);

        // At day time 1000 golems still come, but strays do not, and a fox chance of 0 adds no
        // foxes.
        assertEquals(3, inRing(level, SnowGolem.class).size());
        assertEquals(0, inRing(level, Stray.class).size());
        assertEquals(0, inRing(level, Fox.class).size());
    }

    @Test
    void naturalSkeletonsBecomeStraysKeepingTheirGear() throws Exception {
        WFConfig.SKELETON_TO_STRAY_CHANCE.set(1.0);
        ServerLevel level = startWinterWorld();
        Mob archer = EntityType.SKELETON.create(level);
        archer.setItemSlot(HEAD, Items.EMERALD.getDefaultInstance());
        Mob carrier = EntityType.SKELETON.create(level);
        carrier.setItemSlot(MAINHAND, Items.FEATHER.getDefaultInstance());

        // Both natural spawns are cancelled because the skeleton is replaced, while the spawner
        // skeleton is kept as it is.
        assertFalse(spawn(level, archer, NATURAL));
        assertFalse(spawn(level, carrier, NATURAL));
        assertTrue(spawn(level, EntityType.SKELETON.create(level), SPAWNER));
        List<Stray> strays = level.getEntitiesOfClass(Stray.class, new AABB(new BlockPos(0, 0, 0)));
        // The strays take over the skeletons' gear. The emerald stays on the head, an empty main
        // hand is given a bow, and a carried feather is kept in place of a bow.
        assertEquals(Items.EMERALD, strays.get(0).getItemBySlot(HEAD).getItem());
        assertEquals(Items.BOW, strays.get(0).getItemBySlot(MAINHAND).getItem());
        assertEquals(Items.FEATHER, strays.get(1).getItemBySlot(MAINHAND).getItem());

        WFConfig.SKELETON_TO_STRAY_CHANCE.set(0.0);
        // At chance 0, a natural skeleton spawns unchanged.
        assertTrue(spawn(level, EntityType.SKELETON.create(level), NATURAL));
    }

    @Test
    void naturalRabbitsTurnWhiteAndWolvesSnowyButNotFromADispenser() throws Exception {
        ServerLevel level = startWinterWorld();
        Rabbit natural = EntityType.RABBIT.create(level);
        Rabbit dispensed = EntityType.RABBIT.create(level);
        Wolf wild = EntityType.WOLF.create(level);
        Wolf fromDispenser = EntityType.WOLF.create(level);
        spawn(level, natural, NATURAL);
        spawn(level, dispensed, DISPENSER);
        spawn(level, wild, NATURAL);
        spawn(level, fromDispenser, DISPENSER);

        assertEquals(Rabbit.Variant.WHITE, natural.getVariant());
        // Dispenser spawns keep their defaults: a brown rabbit and no wolf variant.
        assertEquals(Rabbit.Variant.BROWN, dispensed.getVariant());
        assertNotNull(wild.getVariant());
        assertNull(fromDispenser.getVariant());

        // A second level whose wolf variant registry is empty. A natural wolf spawned there keeps
        // a null variant.
        RegistryAccess noSnowy = new RegistryAccess();
        noSnowy.registry(Registries.WOLF_VARIANT);
        ServerLevel elsewhere = new ServerLevel(new MinecraftServer(noSnowy), Level.OVERWORLD, null,
                new DimensionDataStorage(new HashMap<>()));
        Wolf unchanged = EntityType.WOLF.create(elsewhere);
        spawn(elsewhere, unchanged, NATURAL);
        assertNull(unchanged.getVariant());
    }
}
