/*
 * Tells each client whether its current level is a Winter Falls world. Logging in and changing
 * dimension both call syncTo, which checks the player's server level and sends a
 * SyncWinterWorldPacket with that flag to that player alone.
 */
package com.rallaro.winter_falls.event;

import com.rallaro.winter_falls.Winterfalls;
import com.rallaro.winter_falls.network.SyncWinterWorldPacket;
import com.rallaro.winter_falls.util.WinterFallsWorld;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = Winterfalls.MOD_ID)
public class WinterWorldSyncHandler {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            syncTo(sp);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(
            PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            syncTo(sp);
        }
    }

    private static void syncTo(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // The flag is sent even when it is false, so a player who moves to another level is also
        // told that it is not a Winter Falls world.
        boolean active = WinterFallsWorld.isWinterFallsWorld(level);
        PacketDistributor.sendToPlayer(player, new SyncWinterWorldPacket(active));
    }
}
