/*
 * Checks the client fog handlers in a joined winter world. Terrain fog closes in under open sky
 * and eases out over time once a block covers the player. The fog colour follows the client's day
 * time, and both handlers leave the fog alone inside water or once the winter flag is off.
 */
package com.rallaro.winter_falls.client;

import static com.rallaro.winter_falls.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.rallaro.winter_falls.util.WinterFallsWorld;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FogType;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.junit.jupiter.api.Test;

class ClientFogHandlerTest {
    private static float[] rgb(ViewportEvent.ComputeFogColor colour) {
        return new float[] {colour.red, colour.green, colour.blue};
    }

    @Test
    void terrainFogClosesInUnderOpenSkyEasesOutUnderCoverAndShiftsColourWithTheDay() throws Exception {
        logIn(startWinterWorld());
        Minecraft mc = Minecraft.getInstance();
        float distance = mc.gameRenderer.getRenderDistance();
        // In water the render handler does not cancel the event. The camera is reset to no fluid
        // before the open-sky checks.
        mc.gameRenderer.getMainCamera().fluidInCamera = FogType.WATER;
        assertFalse(renderFog().isCanceled());
        mc.gameRenderer.getMainCamera().fluidInCamera = FogType.NONE;

        long start = System.currentTimeMillis();
        ViewportEvent.RenderFog open = renderFog();
        assertTrue(open.isCanceled());
        // Under open sky, far is 35% of the distance and near is 10.5%, which is 30% of far. At a
        // distance of 192 that gives 67.2 and 20.16.
        assertEquals(0.35f * distance, open.farPlaneDistance, 0.01f);
        assertEquals(0.105f * distance, open.nearPlaneDistance, 0.01f);

        // The block at y 70 covers the client player at (0.5, 64, 0.5). The 400 ms sleep gives the
        // density time to fall.
        mc.level.setBlock(new BlockPos(0, 70, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 2);
        Thread.sleep(400);
        ViewportEvent.RenderFog covered = renderFog();
        long elapsed = System.currentTimeMillis() - start;
        // Density falls 0.00005 a millisecond; far is 1 - 0.65 × (1 - (1 - density)²) of the distance.
        double fall = Math.sqrt(1 - (1 - covered.farPlaneDistance / distance) / 0.65);
        assertTrue(fall > 0.019 && fall < elapsed * 0.00005 + 0.001, "density fell by " + fall);

        mc.level.setDayTime(6000);
        // The noon and midnight colours in 0 to 255 units are (192, 216, 232) at day time 6000 and
        // (32, 40, 56) at 18000.
        assertArrayEquals(new float[] {192 / 255f, 216 / 255f, 232 / 255f}, rgb(fogColour()), 1e-4f);
        mc.level.setDayTime(18000);
        assertArrayEquals(new float[] {32 / 255f, 40 / 255f, 56 / 255f}, rgb(fogColour()), 1e-4f);

        WinterFallsWorld.setClientActive(false);
        assertFalse(renderFog().isCanceled());
        // With the flag off, the colour comes back exactly as posted.
        assertArrayEquals(new float[] {0.6f, 0.7f, 1f}, rgb(fogColour()));
    }
}
