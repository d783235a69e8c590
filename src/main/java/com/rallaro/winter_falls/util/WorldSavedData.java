/*
 * Stores per-level Winter Falls state in the level's data storage: whether one-time setup ran,
 * whether winter mode is enabled, and chunk keys marked as snow-processed. Setters mark the data
 * dirty so the game writes it on save. onlyForNewWorlds uses the setup flag to run an action once
 * per overworld.
 */
package com.rallaro.winter_falls.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.jetbrains.annotations.NotNull;

public class WorldSavedData extends SavedData {
    private static final String DATA_NAME = "winter_falls_data";

    private boolean hasInitialized = false;
    private boolean winterWorldEnabled = false;
    /**
     * A concurrent key set, so chunk keys can be added and checked concurrently.
     */
    private final Set<Long> snowProcessedChunks = ConcurrentHashMap.newKeySet();

    public WorldSavedData() {
        super();
    }

    /**
     * Load constructor; keys missing from the tag read as false or an empty array, matching a
     * fresh instance.
     */
    public WorldSavedData(CompoundTag tag, HolderLookup.Provider registries) {
        this.hasInitialized = tag.getBoolean("hasInitialized");

        this.winterWorldEnabled = tag.getBoolean("winterWorldEnabled");

        long[] chunks = tag.getLongArray("snowProcessedChunks");
        for (long c : chunks) {
            snowProcessedChunks.add(c);
        }
    }

    public boolean hasInitialized() {
        return hasInitialized;
    }

    public void setInitialized(boolean initialized) {
        this.hasInitialized = initialized;
        setDirty();
    }

    public boolean isChunkProcessed(long chunkKey) {
        return snowProcessedChunks.contains(chunkKey);
    }

    public void markChunkProcessed(long chunkKey) {
        // Only a newly added key dirties the data; duplicates are ignored.
        if (snowProcessedChunks.add(chunkKey)) {
            setDirty();
        }
    }

    public boolean isWinterWorldEnabled() {
        return winterWorldEnabled;
    }

    public void setWinterWorldEnabled(boolean enabled) {
        if (this.winterWorldEnabled != enabled) {
            this.winterWorldEnabled = enabled;
            setDirty();
        }
    }

    @Override
    public @NotNull CompoundTag save(CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        tag.putBoolean("hasInitialized", hasInitialized);
        tag.putBoolean("winterWorldEnabled", winterWorldEnabled);

        // The set's iteration order is unspecified, so the saved array order can differ between
        // saves.
        long[] arr = snowProcessedChunks.stream().mapToLong(Long::longValue).toArray();
        tag.putLongArray("snowProcessedChunks", arr);

        return tag;
    }

    public static WorldSavedData get(ServerLevel level) {
        DimensionDataStorage storage = level.getDataStorage();

        // Returns this level's existing instance or creates one, using the no-argument constructor
        // for new data and the tag constructor when loading.
        return storage.computeIfAbsent(
                new SavedData.Factory<>(
                        WorldSavedData::new,
                        WorldSavedData::new
                ),
                DATA_NAME
        );
    }

    public static void onlyForNewWorlds(ServerLevel level, Runnable action) {
        if (level.isClientSide() || level.dimension() != Level.OVERWORLD) return;

        WorldSavedData data = WorldSavedData.get(level);

        if (data.hasInitialized()) return;

        // If the action throws, the flags below are never set, so it runs again on the next call.
        // Completing it also enables winter mode.
        action.run();

        data.setInitialized(true);
        data.setWinterWorldEnabled(true);
    }
}
