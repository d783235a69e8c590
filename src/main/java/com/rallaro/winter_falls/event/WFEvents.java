/*
 * Keeps Winter Falls levels in endless snowfall. On load, the first weather setup goes through
 * WorldSavedData.onlyForNewWorlds. Every 100 ticks the tick handler applies the weather again if
 * rain has stopped, and unloading a Winter Falls level resets WinterFallsWorld.
 */
package com.rallaro.winter_falls.event;

import com.rallaro.winter_falls.config.WFConfig;
import com.rallaro.winter_falls.util.WinterFallsWorld;
import com.rallaro.winter_falls.util.WorldSavedData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber
public class WFEvents {
    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level) {
            if (WinterFallsWorld.isWinterFallsWorld(level)) {
                WorldSavedData.onlyForNewWorlds(level, () -> setEternalSnowWeather(level));
            }
        }
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!WinterFallsWorld.isWinterFallsWorld(level)) return;

        // The check runs once per 100 game ticks, so rain that stops for any reason comes back
        // within 100 ticks.
        if (level.getGameTime() % 100 == 0 && !level.getLevelData().isRaining()) {
            setEternalSnowWeather(level);
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            if (WinterFallsWorld.isWinterFallsWorld(level)) {
                WinterFallsWorld.reset();
            }
        }
    }

    private static void setEternalSnowWeather(ServerLevel level) {
        // Sets zero clear time, rain time of Integer.MAX_VALUE, rain on and thunder off. The
        // weather-cycle game rule is turned off only when the config asks for it.
        level.setWeatherParameters(0, Integer.MAX_VALUE, true, false);
        if (WFConfig.DISABLE_WEATHER_CYCLE.get()) {
            level.getGameRules()
                    .getRule(GameRules.RULE_WEATHER_CYCLE)
                    .set(false, level.getServer());
        }
    }
}
