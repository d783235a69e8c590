// Stand-in for the game's ServerLevel.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private int clearTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator,
                       DimensionDataStorage dataStorage) {
        super(dimension, false, server.registryAccess());
        this.server = server;
        this.chunkSource = new ServerChunkCache(generator);
        this.dataStorage = dataStorage;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(ServerPlayer.class::cast).toList();
    }

    /**
     * weatherTime is ignored, while the game stores it as rain and thunder time.
     */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearTime = clearTime;
        getLevelData().raining = raining;
        getLevelData().thundering = thundering;
    }

    /** Advances game time and day time by one tick; with the weather cycle on, clear time stops rain. */
    public void tick() {
        gameTime++;
        setDayTime(getDayTime() + 1);
        if (getGameRules().getRule(GameRules.RULE_WEATHER_CYCLE).get() && clearTime > 0) {
            setWeatherParameters(clearTime - 1, 0, false, false);
        }
    }

    /** The game's own chunk tick (random ticks, weather) is not modelled; ServerLevelMixin injects at its tail. */
    public void tickChunk(LevelChunk chunk, int randomTickSpeed) {
    }
}
