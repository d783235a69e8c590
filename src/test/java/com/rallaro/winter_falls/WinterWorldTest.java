/*
 * Covers how a world is recognized as winter and what that mark then controls. Either the preset's
 * generator type or a saved-data flag marks the world. The mark drives the weather command, the
 * client flag, first-load weather and the periodic return of snow weather. Every test starts its
 * own server, and starting a server stops the previous one first.
 */
package com.rallaro.winter_falls;

import static com.rallaro.winter_falls.ExampleHost.*;
import static com.rallaro.winter_falls.util.WinterFallsWorld.isWinterFallsWorld;
import static com.rallaro.winter_falls.util.WinterFallsWorld.isWinterWorldActive;
import static org.junit.jupiter.api.Assertions.*;

import com.rallaro.winter_falls.config.WFConfig;
import com.rallaro.winter_falls.util.WinterFallsWorld;
import com.rallaro.winter_falls.util.WorldSavedData;
import com.rallaro.winter_falls.worldgen.WinterFallsChunkGenerator;

import java.util.HashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.Test;

class WinterWorldTest {
    private static ServerLevel plainWorld() throws Exception {
        // A plain noise generator rather than the mod's type, so this world counts as winter only
        // if its saved data says so.
        return startWorld(Level.OVERWORLD, new NoiseBasedChunkGenerator(null, null), new HashMap<>());
    }

    private static ServerLevel nether(ServerLevel overworld) throws Exception {
        // The nether shares the overworld's server but gets its own empty saved data.
        return new ServerLevel(overworld.getServer(), Level.NETHER, presetGenerator("minecraft:the_nether"),
                new DimensionDataStorage(new HashMap<>()));
    }

    @Test
    void thePresetMakesAWinterOverworldButNoOtherWinterDimension() throws Exception {
        assertInstanceOf(WinterFallsChunkGenerator.class, presetGenerator("minecraft:overworld"));
        ServerLevel overworld = startWinterWorld();

        assertTrue(isWinterFallsWorld(overworld));
        assertFalse(isWinterFallsWorld(nether(overworld)));
    }

    @Test
    void aPlainWorldBecomesWinterThroughItsSavedDataOnceTheKeptAnswerIsReset() throws Exception {
        ServerLevel level = plainWorld();
        assertFalse(isWinterFallsWorld(level));
        WorldSavedData.get(level).setWinterWorldEnabled(true);
        // The answer is kept after the first ask. Setting the flag changes nothing until reset
        // drops the kept value.
        assertFalse(isWinterFallsWorld(level));
        WinterFallsWorld.reset();
        assertTrue(isWinterFallsWorld(level));
    }

    @Test
    void bareWeatherIsRefusedInAWinterWorldOnly() throws Exception {
        CommandSourceStack winter = new CommandSourceStack(startWinterWorld());
        // In a winter world, the bare weather command returns 0 and sends a red refusal. In a
        // plain world it returns 1 and sends no message.
        assertEquals(0, runCommand("weather", winter));
        assertEquals(ChatFormatting.RED, winter.messages.get(0).getStyle());
        assertEquals("The weather cannot be changed in a Winter Falls world.", winter.messages.get(0).getString());

        CommandSourceStack plain = new CommandSourceStack(plainWorld());
        assertEquals(1, runCommand("weather", plain));
        assertTrue(plain.messages.isEmpty());
    }

    @Test
    void loginAndDimensionChangeSendTheWinterFlagToTheClient() throws Exception {
        ServerLevel overworld = startWinterWorld();
        // The flag is cleared first, so a true value after login can only come from the login
        // handler.
        WinterFallsWorld.setClientActive(false);
        logIn(overworld);
        assertTrue(isWinterWorldActive());

        // Moving the player into the non-winter nether must clear the client flag.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(new ServerPlayer(nether(overworld))));
        assertFalse(isWinterWorldActive());
    }

    private static boolean weatherCycle(ServerLevel level) {
        return level.getGameRules().getRule(GameRules.RULE_WEATHER_CYCLE).get();
    }

    @Test
    void theFirstLoadOfAWinterOverworldSetsSnowWeatherOnce() throws Exception {
        ServerLevel level = startWinterWorld();
        // The first load of a winter world sets rain without thunder, switches the weather cycle
        // off and records that setup has run.
        assertTrue(level.getLevelData().isRaining());
        assertFalse(level.getLevelData().isThundering());
        assertFalse(weatherCycle(level));
        assertTrue(WorldSavedData.get(level).hasInitialized());

        level.setWeatherParameters(6000, 0, false, false);
        // Loading a second time leaves clear weather clear, because the recorded setup stops it
        // from running again.
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        assertFalse(level.getLevelData().isRaining());
    }

    @Test
    void theWeatherCycleStaysOnUnlessTheConfigDisablesIt() throws Exception {
        WFConfig.DISABLE_WEATHER_CYCLE.set(false);
        try {
            ServerLevel level = startWinterWorld();
            tick(level);
            // Even with the weather cycle left on, the world is still snowing after one tick.
            assertTrue(weatherCycle(level) && level.getLevelData().isRaining());
        } finally {
            // The flag is put back to true in finally, the value every other test expects.
            WFConfig.DISABLE_WEATHER_CYCLE.set(true);
        }
    }

    @Test
    void snowWeatherReturnsOnTheNextHundredthTickAfterRainStops() throws Exception {
        ServerLevel level = startWinterWorld();
        level.setWeatherParameters(6000, 0, false, false);
        for (int i = 1; i < 100; i++) tick(level);
        // After 99 ticks the weather is still clear, and the 100th tick brings the snow weather
        // back.
        assertFalse(level.getLevelData().isRaining());
        tick(level);
        assertTrue(level.getLevelData().isRaining());
    }
}
