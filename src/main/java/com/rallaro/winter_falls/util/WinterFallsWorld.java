/*
 * Decides whether the current world is a Winter Falls world and shares the answer through static
 * flags. On the server, the first overworld query computes the answer from the chunk generator or
 * the saved flag and caches it. A positive answer also sets the active flag, persists it, and is
 * sent once to players in that dimension. Clients get the flag only from the sync packet, and
 * reset clears all three flags so the next query recomputes.
 */
package com.rallaro.winter_falls.util;

import com.rallaro.winter_falls.network.SyncWinterWorldPacket;
import com.rallaro.winter_falls.worldgen.WinterFallsChunkGenerator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class WinterFallsWorld {
    private static volatile boolean WINTER_WORLD_ACTIVE = false;
    private static volatile boolean WINTER_WORLD_SYNCED = false;
    /**
     * Null means not yet computed; reset is the only place that clears it.
     */
    private static volatile Boolean CACHED_IS_WINTER = null;

    public static boolean isWinterFallsWorld(Level level) {
        if (level == null) return false;
        if (level.dimension() != Level.OVERWORLD) return false;

        if (level instanceof ServerLevel serverLevel) return isWinterFallsWorldServer(serverLevel);

        return WINTER_WORLD_ACTIVE;
    }

    private static boolean isWinterFallsWorldServer(ServerLevel serverLevel) {
        var cached = CACHED_IS_WINTER;
        if (cached != null) return cached;

        boolean isWinter;
        if (serverLevel.getChunkSource().getGenerator() instanceof WinterFallsChunkGenerator) {
            isWinter = true;
        } else {
            isWinter = WorldSavedData.get(serverLevel).isWinterWorldEnabled();
        }

        CACHED_IS_WINTER = isWinter;

        if (isWinter) {
            WINTER_WORLD_ACTIVE = true;

            // Example: in a new world using WinterFallsChunkGenerator, the first call caches true,
            // sets the active flag, saves enabled as true and sends the packet. Later calls return
            // the cached true at once.
            if (!WINTER_WORLD_SYNCED) {
                WINTER_WORLD_SYNCED = true;

                WorldSavedData data = WorldSavedData.get(serverLevel);
                if (!data.isWinterWorldEnabled()) data.setWinterWorldEnabled(true);

                PacketDistributor.sendToPlayersInDimension(
                        serverLevel,
                        new SyncWinterWorldPacket(true));
            }
        }

        return isWinter;
    }

    public static boolean isWinterWorldActive() {
        return WINTER_WORLD_ACTIVE;
    }

    public static void setClientActive(boolean active) {
        WINTER_WORLD_ACTIVE = active;
    }

    public static void reset() {
        WINTER_WORLD_ACTIVE = false;
        WINTER_WORLD_SYNCED = false;
        CACHED_IS_WINTER = null;
    }
}
