/*
 * Registers the winter sync payload with its codec and client handler when NeoForge collects
 * payload handlers on the mod bus.
 */
package com.rallaro.winter_falls.network;

import com.rallaro.winter_falls.Winterfalls;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@EventBusSubscriber(modid = Winterfalls.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class WFNetwork {
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        var registrar = event.registrar("1");
        // Registered for server-to-client play traffic only, under protocol version 1.
        registrar.playToClient(
                SyncWinterWorldPacket.TYPE,
                SyncWinterWorldPacket.CODEC,
                SyncWinterWorldPacket::handle
        );
    }
}
