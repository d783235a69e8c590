/*
 * Covers Winter Falls chunks in snow and ice, then thickens the snow over time. placeExtraSnow
 * first runs a one-time pass over a chunk, recorded by chunk key in WorldSavedData so it is not
 * repeated. After that, on ticks that match the configured interval, it rolls a chance to add one
 * layer at a random surface column. The three config values are read once into static fields and
 * kept until reset puts the -1 sentinels back.
 */
package com.rallaro.winter_falls.event;

import com.rallaro.winter_falls.config.WFConfig;
import com.rallaro.winter_falls.util.WinterFallsWorld;
import com.rallaro.winter_falls.util.WorldSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public class SnowAccumulationHandler {
    /**
     * -1 means not yet loaded. refreshConfigIfNeeded tests only cachedCheckInterval, so all three
     * fields are filled together.
     */
    private static int cachedMaxSnowLayers = -1;
    private static int cachedCheckInterval = -1;
    private static double cachedAccumulationChance = -1.0D;

    private static void refreshConfigIfNeeded() {
        if (cachedCheckInterval == -1) {
            cachedCheckInterval = WFConfig.SNOW_CHECK_INTERVAL.get();
            cachedAccumulationChance = WFConfig.SNOW_ACCUMULATION_CHANCE.get();
            cachedMaxSnowLayers = WFConfig.MAX_SNOW_LAYERS.get();
        }
    }

    public static void reset() {
        cachedMaxSnowLayers = -1;
        cachedCheckInterval = -1;
        cachedAccumulationChance = -1.0D;
    }

    private static boolean isIceClass(BlockState state) {
        return state.getBlock() == Blocks.ICE
                || state.getBlock() == Blocks.PACKED_ICE
                || state.getBlock() == Blocks.BLUE_ICE
                || state.getBlock() == Blocks.FROSTED_ICE;
    }

    public static void placeExtraSnow(ServerLevel level, ChunkAccess chunk, int tickCounter) {
        if (!WinterFallsWorld.isWinterFallsWorld(level)) {
            return;
        }

        // ChunkPos.toLong packs x and z into one long, which is used as the processed-chunk key.
        long ckey = chunk.getPos().toLong();
        WorldSavedData savedData = WorldSavedData.get(level);
        if (!savedData.isChunkProcessed(ckey)) {
            placeSnowAndFreeze(level, chunk);
            savedData.markChunkProcessed(ckey);
        }

        refreshConfigIfNeeded();

        // With interval 20 and chance 0.1, a chunk is tried when the counter is 0, 20, 40 and so
        // on, and grows snow on about one in ten of those tries.
        if (tickCounter % cachedCheckInterval != 0) return;
        if (level.random.nextDouble() >= cachedAccumulationChance) return;

        int minX = chunk.getPos().getMinBlockX();
        int minZ = chunk.getPos().getMinBlockZ();
        int blockX = minX + level.random.nextInt(16);
        int blockZ = minZ + level.random.nextInt(16);
        // The y of 0 is replaced by the column's surface height.
        BlockPos pos = level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING, new BlockPos(blockX, 0, blockZ));

        incrementalTickAt(level, pos);
    }

    private static void placeSnowAndFreeze(ServerLevel level, ChunkAccess chunk) {
        int minX = chunk.getPos().getMinBlockX();
        int minZ = chunk.getPos().getMinBlockZ();
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int blockX = minX + lx;
                int blockZ = minZ + lz;
                BlockPos pos = level.getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING, new BlockPos(blockX, 0, blockZ));
                BlockState state = level.getBlockState(pos);
                BlockPos belowPos = pos.below();
                BlockState below = level.getBlockState(belowPos);

                // Surface water freezes in place, or else water just below it freezes. Columns
                // with ice at either level get no snow. Flag 2 sends the change to clients without
                // updating neighbors.
                if (state.getBlock() == Blocks.WATER) {
                    level.setBlock(pos, Blocks.ICE.defaultBlockState(), 2);
                } else if (below.getBlock() == Blocks.WATER) {
                    level.setBlock(belowPos, Blocks.ICE.defaultBlockState(), 2);
                } else if (!isIceClass(below) && !isIceClass(state)) {
                    // Snow needs a replaceable spot above a solid block and block light under 10,
                    // so brightly lit spots stay bare.
                    if (state.canBeReplaced() && below.isSolid()) {
                        if (level.getBrightness(LightLayer.BLOCK, pos) < 10) {
                            level.setBlock(pos, Blocks.SNOW.defaultBlockState(), 2);
                        }
                    }
                }
            }
        }
    }

    private static void incrementalTickAt(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Snow resting on ice is removed instead of thickened, matching the one-time pass.
        if (state.getBlock() == Blocks.SNOW && isIceClass(level.getBlockState(pos.below()))) {
            level.removeBlock(pos, false);
            return;
        }

        if (state.getBlock() == Blocks.SNOW) {
            int layers = state.getValue(BlockStateProperties.LAYERS);
            // With a maximum of 4, a 3-layer block becomes 4 and then stays at 4.
            if (layers < cachedMaxSnowLayers && level.getBrightness(LightLayer.BLOCK, pos) < 10) {
                level.setBlock(pos, state.setValue(BlockStateProperties.LAYERS, layers + 1), 2);
            }
        }
    }
}
