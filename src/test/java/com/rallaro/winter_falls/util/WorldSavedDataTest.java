/*
 * Checks that WorldSavedData keeps its initialized and winter-world flags and its set of processed
 * chunks through the level's DimensionDataStorage, and that new-world setup is skipped outside the
 * overworld. level builds a ServerLevel over a caller-supplied file map. Saving through one level
 * and then calling get on a fresh level over the same map therefore reads back only what was
 * written.
 */
package com.rallaro.winter_falls.util;

import static org.junit.jupiter.api.Assertions.*;


import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

class WorldSavedDataTest {
    private static ServerLevel level(ResourceKey<Level> dimension, Map<String, CompoundTag> files) {
        return new ServerLevel(new MinecraftServer(new RegistryAccess()), dimension, null, new DimensionDataStorage(files));
    }

    @Test
    void flagsAndProcessedChunksSurviveSaveAndLoad() {
        Map<String, CompoundTag> files = new HashMap<>();
        ServerLevel level = level(Level.OVERWORLD, files);
        WorldSavedData data = WorldSavedData.get(level);
        data.setInitialized(true);
        data.setWinterWorldEnabled(true);
        data.markChunkProcessed(new ChunkPos(3, -2).toLong());
        // Must run before the second level is built, because that level sees only what is in the
        // shared files map.
        level.getDataStorage().save();

        WorldSavedData loaded = WorldSavedData.get(level(Level.OVERWORLD, files));

        // A distinct object shows the values were read back from storage rather than taken from a
        // cached instance.
        assertNotSame(data, loaded);
        assertTrue(loaded.hasInitialized());
        assertTrue(loaded.isWinterWorldEnabled());
        assertTrue(loaded.isChunkProcessed(new ChunkPos(3, -2).toLong()));
        // Swapping the coordinates packs to a different long, so this proves the exact position
        // was stored.
        assertFalse(loaded.isChunkProcessed(new ChunkPos(-2, 3).toLong()));
    }

    @Test
    void newWorldSetupRunsOnlyOnTheOverworld() {
        ServerLevel nether = level(Level.NETHER, new HashMap<>());
        // The runnable fails the test if called, and the check below shows the nether was not
        // marked initialized either.
        WorldSavedData.onlyForNewWorlds(nether, () -> fail("ran in the nether"));
        assertFalse(WorldSavedData.get(nether).hasInitialized());
    }
}
