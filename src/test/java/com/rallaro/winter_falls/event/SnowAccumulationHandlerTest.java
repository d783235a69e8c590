/*
 * Checks the snow placement that runs after each chunk tick. A chunk's first visit freezes water
 * and lays one layer where block light is low. Later checks grow the layers up to the configured
 * maximum, and stopping the server drops the kept winter state and rereads the config. Tests that
 * change the config reset the defaults afterwards.
 */
package com.rallaro.winter_falls.event;

import static com.rallaro.winter_falls.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.rallaro.winter_falls.config.WFConfig;
import com.rallaro.winter_falls.util.WinterFallsWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SnowAccumulationHandlerTest {
    @AfterEach
    void restoreConfig() {
        // The defaults are a check every 20 ticks, a 0.0625 chance and up to 8 layers.
        WFConfig.SNOW_CHECK_INTERVAL.set(20);
        WFConfig.SNOW_ACCUMULATION_CHANCE.set(0.0625);
        WFConfig.MAX_SNOW_LAYERS.set(8);
    }

    private static int layers(ServerLevel level, int x, int z) {
        BlockState state = level.getBlockState(new BlockPos(x, SURFACE_Y + 1, z));
        // Returns the layer count of the snow above the ground, or 0 when the block there is
        // anything else.
        return state.getBlock() == Blocks.SNOW ? state.getValue(BlockStateProperties.LAYERS) : 0;
    }

    @Test
    void aChunksFirstVisitFreezesWaterAndLaysOneLayerAwayFromBlockLightOnce() throws Exception {
        ServerLevel level = startWinterWorld();
        tick(level);

        // The pond column at (5, 5) turns to ice and gets no snow.
        assertEquals(Blocks.ICE, level.getBlockState(new BlockPos(5, SURFACE_Y, 5)).getBlock());
        assertEquals(0, layers(level, 5, 5));
        assertEquals(1, layers(level, 0, 0));
        // The glowstone at (40, 63, 40) lights (42, 64, 42) to 10 and (43, 64, 42) to 9.
        assertEquals(0, layers(level, 42, 42));
        assertEquals(1, layers(level, 43, 42));

        level.removeBlock(new BlockPos(0, SURFACE_Y + 1, 0), false);
        // A second tick lays no new layer on the cleared column, because the first-visit placement
        // runs once per chunk.
        tick(level);
        assertEquals(0, layers(level, 0, 0));
    }

    @Test
    void laterTicksGrowLayersUpToTheMaximumAndClearSnowOnIce() throws Exception {
        // A check on every tick with certain growth, capped at three layers.
        WFConfig.SNOW_CHECK_INTERVAL.set(1);
        WFConfig.SNOW_ACCUMULATION_CHANCE.set(1.0);
        WFConfig.MAX_SNOW_LAYERS.set(3);
        ServerLevel level = startWinterWorld();
        tick(level);
        // Snow placed on the ice must be cleared again by later ticks.
        level.setBlock(new BlockPos(5, SURFACE_Y + 1, 5), Blocks.SNOW.defaultBlockState(), 2);

        for (int i = 0; i < 2000; i++) tick(level);

        // After 2000 ticks the origin column has reached the cap of three and stays there.
        assertEquals(3, layers(level, 0, 0));
        assertEquals(0, layers(level, 5, 5));
    }

    @Test
    void stoppingTheServerClearsTheWinterStateAndRereadsTheSnowConfig() throws Exception {
        tick(startWinterWorld());
        // The config is changed before the stop so that the restart rereads it.
        WFConfig.SNOW_CHECK_INTERVAL.set(1);
        WFConfig.SNOW_ACCUMULATION_CHANCE.set(1.0);
        stopServer();
        assertFalse(WinterFallsWorld.isWinterWorldActive());

        ServerLevel level = startWinterWorld();
        tick(level);
        // One tick leaving some columns at two layers shows the new interval and chance are in
        // effect.
        assertNotEquals(0, ground(level).stream().filter(pos -> layers(level, pos.getX(), pos.getZ()) == 2).count());

        // Unloading the level clears the client winter flag as well.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        assertFalse(WinterFallsWorld.isWinterWorldActive());
    }
}
