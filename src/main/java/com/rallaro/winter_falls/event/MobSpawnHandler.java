/*
 * Adds extra cold-climate mob spawns and reshapes natural spawns, but only in levels that
 * WinterFallsWorld accepts. Every 40 game ticks the level tick walks each player and, for each
 * species under its nearby cap, calls a trySpawn method. That method rolls a config chance and a
 * count through rollCount, then spawnMobs places mobs at points from findRandomSpawnPos and can
 * customize each one before adding it. Separately, the finalize-spawn hook turns some skeletons
 * into strays and gives rabbits and wolves their snowy looks. All rolls draw on the level's own
 * random source.
 */
package com.rallaro.winter_falls.event;

import com.rallaro.winter_falls.Winterfalls;
import com.rallaro.winter_falls.config.WFConfig;
import com.rallaro.winter_falls.util.WinterFallsWorld;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.WolfVariants;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = Winterfalls.MOD_ID)
public class MobSpawnHandler {
    /**
     * At 20 ticks per second, a spawn pass runs every 2 seconds, e.g. at game times 80 and 120 but
     * not 81 to 119.
     */
    private static final int SPAWN_CHECK_INTERVAL = 40;
    /**
     * Inner and outer radius in blocks of the ring where spawn columns are picked. SPAWN_RANGE_MAX
     * also sizes the counting box, so the caps count mobs over the whole ring.
     */
    private static final int SPAWN_RANGE_MIN = 24;
    private static final int SPAWN_RANGE_MAX = 128;
    /**
     * Caps are checked around each player, so players far apart each get their own allowance,
     * while players standing close together share the same counted mobs.
     */
    private static final int CREATURE_SPAWN_CAP = 10;
    private static final int MONSTER_SPAWN_CAP = 50;

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!WinterFallsWorld.isWinterFallsWorld(level)) return;

        if (level.getGameTime() % SPAWN_CHECK_INTERVAL != 0) return;
        if (level.players().isEmpty()) return;

        RandomSource random = level.getRandom();

        for (ServerPlayer player : level.players()) {
            BlockPos center = player.blockPosition();

            if (getNearbyEntityCount(level, center, SnowGolem.class) < CREATURE_SPAWN_CAP) {
                trySpawnSnowGolem(level, random, center);
            }

            // Strays are only tried while level.isNight() is true, and they are checked against
            // the larger monster cap.
            if (level.isNight() && getNearbyEntityCount(level, center, Stray.class) < MONSTER_SPAWN_CAP) {
                trySpawnStray(level, random, center);
            }

            if (getNearbyEntityCount(level, center, PolarBear.class) < CREATURE_SPAWN_CAP) {
                trySpawnPolarBear(level, random, center);
            }

            if (getNearbyEntityCount(level, center, Fox.class) < CREATURE_SPAWN_CAP) {
                trySpawnFox(level, random, center);
            }
        }
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!WinterFallsWorld.isWinterFallsWorld(level)) return;

        // Strays are excluded so a stray is never replaced by another stray.
        if (event.getEntity() instanceof Skeleton skeleton
                && !(event.getEntity() instanceof Stray)) {
            MobSpawnType spawnType = event.getSpawnType();
            // Triggered, command and spawner spawns keep their skeleton. Every other spawn type
            // goes on to the chance roll.
            if (spawnType != MobSpawnType.TRIGGERED
                    && spawnType != MobSpawnType.COMMAND
                    && spawnType != MobSpawnType.SPAWNER) {
                double chance = WFConfig.SKELETON_TO_STRAY_CHANCE.get();
                // nextDouble is in [0, 1), so a chance of 0.25 replaces about one skeleton in
                // four, 0 never replaces one and 1 always does.
                if (level.getRandom().nextDouble() < chance) {
                    replaceSkeletonWithStray(level, skeleton, event);
                }
            }
        }
        if (event.getEntity() instanceof Rabbit rabbit) {
            MobSpawnType spawnType = event.getSpawnType();
            // 仅对自然生成过程生效，由触发、指令、刷怪笼、发射器产生的生成不处理
            if (spawnType != MobSpawnType.TRIGGERED
                    && spawnType != MobSpawnType.COMMAND
                    && spawnType != MobSpawnType.SPAWNER
                    && spawnType != MobSpawnType.DISPENSER) {
                rabbit.setVariant(Rabbit.Variant.WHITE);
            }
        }
        if (event.getEntity() instanceof Wolf wolf) {
            MobSpawnType spawnType = event.getSpawnType();
            if (spawnType != MobSpawnType.TRIGGERED
                    && spawnType != MobSpawnType.COMMAND
                    && spawnType != MobSpawnType.SPAWNER
                    && spawnType != MobSpawnType.DISPENSER) {
                // The snowy variant is looked up in the level's wolf-variant registry. If no
                // holder is found, ifPresent does nothing and the wolf keeps its current variant.
                wolf.registryAccess()
                        .registryOrThrow(Registries.WOLF_VARIANT)
                        .getHolder(WolfVariants.SNOWY)
                        .ifPresent(wolf::setVariant);
            }
        }
    }

    private static <T extends Entity> int getNearbyEntityCount(
            ServerLevel level, BlockPos center, Class<T> entityCls) {
        // AABB(center) is the one block at center. Inflating it by 128 on every axis gives a
        // 257-block cube, so mobs far above or below the player count too.
        AABB aabb = new AABB(center).inflate(SPAWN_RANGE_MAX);
        return level.getEntitiesOfClass(entityCls, aabb).size();
    }

    /**
     * Reports whether the spawn list of the biome at pos, for this category, has an entry of
     * exactly this type. Callers pass the player's block, so the biome at the chosen spawn point
     * is never checked.
     */
    private static boolean isNativeSpawnBiome(
            ServerLevel level, BlockPos pos, MobCategory category, EntityType<?> type) {
        return level.getBiome(pos).value().getMobSettings().getMobs(category)
                .unwrap().stream().anyMatch(data -> data.type == type);
    }

    /**
     * Returns minCount to maxCount inclusive: with 1 and 3, nextInt(3) gives 0 to 2, so the result
     * is 1 to 3. If maxCount is below minCount, the bound falls to 1 and the result is just
     * minCount, e.g. 3 and 1 give 3.
     */
    private static int rollCount(RandomSource random, int minCount, int maxCount) {
        return minCount + random.nextInt(Math.max(1, maxCount - minCount + 1));
    }

    /**
     * Makes count separate attempts. An attempt with no position or a null create is dropped, so
     * fewer mobs may appear. No finalizeSpawn call is made, so all setup comes from the
     * customizer.
     */
    private static <T extends Mob> void spawnMobs(
            ServerLevel level, RandomSource random, BlockPos center,
            int count, int maxLightLevel,
            EntityType<T> type, Consumer<T> customizer) {
        for (int i = 0; i < count; i++) {
            BlockPos spawnPos = findRandomSpawnPos(level, center, random, maxLightLevel);
            if (spawnPos != null) {
                T mob = type.create(level);
                if (mob != null) {
                    // Adding 0.5 centers the mob on the block column. The yaw is random in [0,
                    // 360) and the pitch is level.
                    mob.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5,
                            random.nextFloat() * 360.0F, 0.0F);
                    if (customizer != null) {
                        customizer.accept(mob);
                    }
                    level.addFreshEntity(mob);
                }
            }
        }
    }

    private static void trySpawnSnowGolem(ServerLevel level, RandomSource random, BlockPos center) {
        double spawnChance = WFConfig.SNOW_GOLEM_SPAWN_CHANCE.get();
        // A config chance p lets the attempt go on when nextDouble is below p, e.g. 0.3 goes on
        // about 30% of the time.
        if (random.nextDouble() >= spawnChance) return;

        int count = rollCount(random,
                WFConfig.SNOW_GOLEM_MIN_COUNT.get(),
                WFConfig.SNOW_GOLEM_MAX_COUNT.get());
        if (count <= 0) return;

        // A limit of 15 never rejects a position, because sky brightness minus darkening cannot
        // exceed 15.
        spawnMobs(level, random, center, count, 15, EntityType.SNOW_GOLEM, null);
    }

    private static void trySpawnStray(ServerLevel level, RandomSource random, BlockPos center) {
        // Biomes whose own monster list already has strays are skipped, and the game's normal
        // spawning handles them.
        if (isNativeSpawnBiome(level, center, MobCategory.MONSTER, EntityType.STRAY)) return;

        double spawnChance = WFConfig.STRAY_SPAWN_CHANCE.get();
        if (random.nextDouble() >= spawnChance) return;

        int count = rollCount(random,
                WFConfig.STRAY_MIN_COUNT.get(),
                WFConfig.STRAY_MAX_COUNT.get());
        if (count <= 0) return;

        // A limit of 7 only allows spots whose sky light after darkening is at most 7, e.g.
        // brightness 15 with darkening 8 gives 7, which passes. Each stray holds a bow.
        spawnMobs(level, random, center, count, 7, EntityType.STRAY, stray -> {
            stray.setItemSlot(EquipmentSlot.MAINHAND,
                    Items.BOW.getDefaultInstance());
        });
    }

    private static void trySpawnPolarBear(ServerLevel level, RandomSource random, BlockPos center) {
        if (isNativeSpawnBiome(level, center, MobCategory.CREATURE, EntityType.POLAR_BEAR)) return;

        double spawnChance = WFConfig.POLAR_BEAR_SPAWN_CHANCE.get();
        if (random.nextDouble() >= spawnChance) return;

        int total = rollCount(random,
                WFConfig.POLAR_BEAR_MIN_COUNT.get(),
                WFConfig.POLAR_BEAR_MAX_COUNT.get());
        if (total <= 0) return;

        // Integer halving puts the odd bear among the adults: a total of 5 gives 2 cubs and 3
        // adults, and a total of 1 gives 1 adult and no cubs.
        int cubCount = total / 2;
        int adultCount = total - cubCount;
        spawnMobs(level, random, center, adultCount, 15, EntityType.POLAR_BEAR, null);
        spawnMobs(level, random, center, cubCount, 15, EntityType.POLAR_BEAR, cub -> cub.setBaby(true));
    }

    private static void trySpawnFox(ServerLevel level, RandomSource random, BlockPos center) {
        if (isNativeSpawnBiome(level, center, MobCategory.CREATURE, EntityType.FOX)) return;

        double spawnChance = WFConfig.FOX_SPAWN_CHANCE.get();
        if (random.nextDouble() >= spawnChance) return;

        int count = rollCount(random,
                WFConfig.FOX_MIN_COUNT.get(),
                WFConfig.FOX_MAX_COUNT.get());
        if (count <= 0) return;

        // The baby roll runs before the loot roll, so a fox just turned into a cub gets the 35%
        // held-item chance instead of 15%.
        spawnMobs(level, random, center, count, 15, EntityType.FOX, fox -> {
            fox.setVariant(Fox.Type.SNOW);
            // 成年狐狸有 5% 概率转为小狐狸
            if (!fox.isBaby() && random.nextFloat() < 0.05f) {
                fox.setBaby(true);
            }
            if (random.nextFloat() < (fox.isBaby() ? 0.35f : 0.15f)) {
                fox.setItemSlot(EquipmentSlot.MAINHAND,
                        pickFoxLoot(random));
            }
        });
    }

    /**
     * The rolls are independent and run in order, so each later item only gets what earlier misses
     * leave: berries 40%, feather 0.6 × 0.2 = 12%, seeds 7.2%, rabbit foot about 4.1%, raw rabbit
     * about 1.8%, emerald about 1.7%, and the gold nugget fallback about 33%.
     */
    private static ItemStack pickFoxLoot(RandomSource random) {
        if (random.nextDouble() < 0.4) return Items.SWEET_BERRIES.getDefaultInstance();
        if (random.nextDouble() < 0.2) return Items.FEATHER.getDefaultInstance();
        if (random.nextDouble() < 0.15) return Items.WHEAT_SEEDS.getDefaultInstance();
        if (random.nextDouble() < 0.1) return Items.RABBIT_FOOT.getDefaultInstance();
        if (random.nextDouble() < 0.05) return Items.RABBIT.getDefaultInstance();
        if (random.nextDouble() < 0.05) return Items.EMERALD.getDefaultInstance();
        return Items.GOLD_NUGGET.getDefaultInstance();
    }

    private static BlockPos findRandomSpawnPos(
            ServerLevel level, BlockPos center, RandomSource random, int maxLightLevel) {
        // Makes at most 10 tries. If all fail it returns null, and spawnMobs skips that mob.
        for (int attempt = 0; attempt < 10; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // The radius is uniform in [24, 128). The int casts truncate toward zero, so each
            // offset rounds toward the player.
            double radius = SPAWN_RANGE_MIN + random.nextDouble()
                    * (SPAWN_RANGE_MAX - SPAWN_RANGE_MIN);
            int x = center.getX() + (int) (Math.cos(angle) * radius);
            int z = center.getZ() + (int) (Math.sin(angle) * radius);

            // x >> 4 gives the chunk coordinate, and it is correct for negatives too, e.g. -1
            // gives chunk -1. Skipping columns without a loaded chunk keeps the reads below within
            // loaded chunks.
            if (!level.hasChunk(x >> 4, z >> 4)) continue;

            BlockPos spawnPos = new BlockPos(x, level.getMinBuildHeight(), z);
            // The y is replaced by the column's MOTION_BLOCKING height, which counts fluids as
            // well as solid blocks.
            spawnPos = level.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING, spawnPos);

            // The two blocks above spawnPos must be air, and the sky light at spawnPos minus the
            // current sky darkening must not exceed maxLightLevel.
            if (level.getBlockState(spawnPos.above()).isAir()
                    && level.getBlockState(spawnPos.above(2)).isAir()
                    && level.getBrightness(LightLayer.SKY, spawnPos) - level.getSkyDarken() <= maxLightLevel) {
                return spawnPos;
            }
        }
        return null;
    }

    private static void replaceSkeletonWithStray(
            ServerLevel level, Skeleton skeleton, FinalizeSpawnEvent event) {
        // Cancelling stops the skeleton's own spawn. The stray copies the skeleton's position,
        // rotation and gear before the skeleton is discarded.
        event.setSpawnCancelled(true);

        Stray stray = EntityType.STRAY.create(level);
        if (stray == null) return;

        stray.moveTo(skeleton.getX(), skeleton.getY(), skeleton.getZ(),
                skeleton.getYRot(), skeleton.getXRot());

        // Every equipment slot is carried over, armor and both hands included.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            stray.setItemSlot(slot, skeleton.getItemBySlot(slot));
        }

        if (skeleton.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty()) {
            stray.setItemSlot(EquipmentSlot.MAINHAND,
                    Items.BOW.getDefaultInstance());
        }

        level.addFreshEntity(stray);
        // Discarding the skeleton after the stray is added leaves only the stray.
        skeleton.discard();
    }
}
