/*
 * Checks what loading the mod leaves in place: the common config and the generator codec on the
 * common side, and a config screen factory plus two fog listeners on the client. The fog listeners
 * act only after a winter world is joined. Both tests share the single container that loadMod
 * builds.
 */
package com.rallaro.winter_falls;

import static com.rallaro.winter_falls.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;


import com.rallaro.winter_falls.config.WFConfig;
import com.rallaro.winter_falls.init.ModChunkGenerators;
import com.rallaro.winter_falls.worldgen.WinterFallsChunkGenerator;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void commonStartRegistersTheConfigAndBindsTheGeneratorType() throws Exception {
        ModContainer container = loadMod();

        assertSame(WFConfig.SPEC, container.getConfigs().get(ModConfig.Type.COMMON));
        // Both the deferred entry and the registry entry must be the very same codec object, so
        // decoding the preset's type yields WinterFallsChunkGenerator.
        assertSame(WinterFallsChunkGenerator.CODEC, ModChunkGenerators.WINTER_FALLS.get());
        assertSame(WinterFallsChunkGenerator.CODEC, REGISTRIES.registryOrThrow(Registries.CHUNK_GENERATOR)
                .get(ResourceLocation.fromNamespaceAndPath("winter_falls", "winter_falls")));
    }

    @Test
    void clientStartRegistersTheConfigScreenAndBothFogListeners() throws Exception {
        ModContainer container = loadMod();
        assertInstanceOf(ConfigurationScreen.class,
                container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null));

        // Fog changes only after logging into a winter world. A cancelled render event and a red
        // channel moved off 0.6 show that each listener ran.
        logIn(startWinterWorld());
        assertTrue(renderFog().isCanceled());
        assertNotEquals(0.6f, fogColour().red);
    }
}
