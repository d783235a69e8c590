// Stand-in for the game's Level: blocks, entities, chunks, time and weather in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

public class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = create("overworld");
    public static final ResourceKey<Level> NETHER = create("the_nether");

    /**
     * Seeded with 0, unlike the game's level random, so runs repeat.
     */
    public final RandomSource random = RandomSource.create(0L);
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private long dayTime;
    private final ResourceKey<Level> dimension;
    private final boolean isClientSide;
    private final RegistryAccess registryAccess;
    private final LevelData levelData = new LevelData();
    private final GameRules gameRules = new GameRules();
    /** Block states by column (x, z), then by y; air is not stored. */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<BlockPos, Integer> lightSources = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private Biome biome = new Biome(new MobSpawnSettings(Map.of()));

    public Level(ResourceKey<Level> dimension, boolean isClientSide, RegistryAccess registryAccess) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.registryAccess = registryAccess;
    }

    private static ResourceKey<Level> create(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public RandomSource getRandom() {
        return random;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isNight() {
        long time = Math.floorMod(dayTime, 24000L);
        return time >= 13000 && time < 23000;
    }

    /** How far the sky light is dimmed by the time of day: 11 at night, 0 by day. */
    public int getSkyDarken() {
        // Jumps between 11 and 0 and ignores weather; the game's darkening is gradual and rises
        // with rain.
        return isNight() ? 11 : 0;
    }

    /** 0 at noon, growing with the day to 2π. */
    public float getSunAngle(float partialTick) {
        return (Math.floorMod(dayTime - 6000L, 24000L) + partialTick) / 24000f * (float) (Math.PI * 2);
    }

    public int getMinBuildHeight() {
        // Fixed for every dimension; the game takes it from the dimension type (0 in the Nether).
        return -64;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // One biome everywhere, whatever the position, unlike the game.
        Biome value = biome;
        return () -> value;
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(columnKey(chunkX, chunkZ), k -> new LevelChunk(new ChunkPos(chunkX, chunkZ)));
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        return chunks.containsKey(columnKey(chunkX, chunkZ));
    }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    public BlockState getBlockState(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(columnKey(pos.getX(), pos.getZ()));
        BlockState state = column == null ? null : column.get(pos.getY());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        TreeMap<Integer, BlockState> column = columns.computeIfAbsent(columnKey(pos.getX(), pos.getZ()), k -> new TreeMap<>());
        if (state.isAir()) {
            column.remove(pos.getY());
        } else {
            column.put(pos.getY(), state);
        }
        if (state.getLightEmission() > 0) {
            lightSources.put(pos, state.getLightEmission());
        } else {
            lightSources.remove(pos);
        }
        // Ignores flags and always returns true; the game returns false outside the build height
        // or for an unchanged state.
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always leaves air; the game leaves the block's fluid, so a waterlogged block becomes
        // water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Above the highest solid or water block (air and snow layers do not count), or the bottom of the world. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.getOrDefault(columnKey(pos.getX(), pos.getZ()), new TreeMap<>());
        for (Map.Entry<Integer, BlockState> entry : column.descendingMap().entrySet()) {
            if (entry.getValue().isSolid() || entry.getValue().getBlock() == Blocks.WATER) return new BlockPos(pos.getX(), entry.getKey() + 1, pos.getZ());
        }
        return new BlockPos(pos.getX(), getMinBuildHeight(), pos.getZ());
    }

    /** True with nothing but air above. */
    public boolean canSeeSky(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(columnKey(pos.getX(), pos.getZ()));
        return column == null || column.higherKey(pos.getY()) == null;
    }

    /** Sky light is 15 with nothing but air above, else 0; block light falls by one a block from each source. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) return canSeeSky(pos) ? 15 : 0;
        int light = 0;
        for (Map.Entry<BlockPos, Integer> source : lightSources.entrySet()) {
            light = Math.max(light, source.getValue() - source.getKey().distManhattan(pos));
        }
        return light;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        // Tests only the entity's position; the game tests whether its bounding box meets the box.
        return entities.stream()
                .filter(e -> type.isInstance(e) && !e.isRemoved() && box.contains(e.getX(), e.getY(), e.getZ()))
                .map(type::cast).toList();
    }
}
