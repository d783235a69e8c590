package com.rallaro.winter_falls.event;

import com.rallaro.winter_falls.Winterfalls;
import com.rallaro.winter_falls.util.WinterFallsWorld;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

@EventBusSubscriber(modid = Winterfalls.MOD_ID)
public class ServerLifecycleHandler {
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Clears the WinterFallsWorld state when the server stops, so the next world in the same
        // session starts fresh, and has the snow handler read its config again.
        WinterFallsWorld.reset();
        SnowAccumulationHandler.reset();
    }
}
