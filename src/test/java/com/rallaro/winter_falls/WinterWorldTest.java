package com.rallaro.winter_falls;

import static com.rallaro.winter_falls.ExampleHost.logIn;
import static com.rallaro.winter_falls.ExampleHost.presetGenerator;
import static com.rallaro.winter_falls.ExampleHost.runCommand;
import static com.rallaro.winter_falls.ExampleHost.startWinterWorld;
import static com.rallaro.winter_falls.ExampleHost.startWorld;
import static com.rallaro.winter_falls.util.WinterFallsWorld.isWinterFallsWorld;
import static com.rallaro.winter_falls.util.WinterFallsWorld.isWinterWorldActive;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallaro.winter_falls.util.WinterFallsWorld;
import com.rallaro.winter_falls.worldgen.WinterFallsChunkGenerator;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class WinterWorldTest {
    private static ServerLevel plainWorld(Map<String, CompoundTag> savedData) throws Exception {
        return startWorld(Level.OVERWORLD, new NoiseBasedChunkGenerator(null, null), savedData);
    }

    private static ServerLevel nether(ServerLevel overworld) throws Exception {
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
    void aPlainWorldIsWinterOnlyWhenItsSavedDataSaysSo() throws Exception {
        assertFalse(isWinterFallsWorld(plainWorld(new HashMap<>())));

        CompoundTag saved = new CompoundTag();
        saved.putBoolean("winterWorldEnabled", true);
        assertTrue(isWinterFallsWorld(plainWorld(new HashMap<>(Map.of("winter_falls_data", saved)))));
    }

    @Test
    void bareWeatherIsRefusedInAWinterWorldOnly() throws Exception {
        CommandSourceStack winter = new CommandSourceStack(startWinterWorld());
        assertEquals(0, runCommand("weather", winter));
        assertEquals(ChatFormatting.RED, winter.messages.get(0).getStyle());
        assertEquals("The weather cannot be changed in a Winter Falls world.", winter.messages.get(0).getString());

        CommandSourceStack plain = new CommandSourceStack(plainWorld(new HashMap<>()));
        assertEquals(1, runCommand("weather", plain));
        assertTrue(plain.messages.isEmpty());
    }

    @Test
    void loginAndDimensionChangeSendTheWinterFlagToTheClient() throws Exception {
        ServerLevel overworld = startWinterWorld();
        WinterFallsWorld.setClientActive(false);
        logIn(overworld, 0.5, 0.5);
        assertTrue(isWinterWorldActive());

        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(new ServerPlayer(nether(overworld))));
        assertFalse(isWinterWorldActive());
    }
}
