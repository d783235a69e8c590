package com.rallaro.winter_falls.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

class WorldSavedDataTest {
    private static ServerLevel level(Map<String, CompoundTag> files) {
        return new ServerLevel(new MinecraftServer(new RegistryAccess()), Level.OVERWORLD, null, new DimensionDataStorage(files));
    }

    @Test
    void flagsAndProcessedChunksSurviveSaveAndLoad() {
        Map<String, CompoundTag> files = new HashMap<>();
        ServerLevel level = level(files);
        WorldSavedData data = WorldSavedData.get(level);
        data.setInitialized(true);
        data.setWinterWorldEnabled(true);
        data.markChunkProcessed(new ChunkPos(3, -2).toLong());
        level.getDataStorage().save();

        WorldSavedData loaded = WorldSavedData.get(level(files));

        assertNotSame(data, loaded);
        assertTrue(loaded.hasInitialized());
        assertTrue(loaded.isWinterWorldEnabled());
        assertTrue(loaded.isChunkProcessed(new ChunkPos(3, -2).toLong()));
        assertFalse(loaded.isChunkProcessed(new ChunkPos(-2, 3).toLong()));
    }
}
