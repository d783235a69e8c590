/*
 * Replaces the terrain fog in the mod's world with a denser, tinted fog. The render-fog handler
 * moves a fog density toward a target taken from sky light at the player's eyes, then pulls the
 * near and far fog planes inward. The colour handler tints the fog by time of day. Both handlers
 * share the static density, and the colour is changed only while that density is above 0.01.
 * Leaving the world or putting the camera in a fluid resets the state, so the next frame jumps
 * straight to its target.
 */
package com.rallaro.winter_falls.client;

import com.rallaro.winter_falls.util.WinterFallsWorld;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.material.FogType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

public class ClientFogHandler {

    /**
     * A value of -1 means there was no previous frame. A density of -1 is also below every target,
     * so the first update always raises it.
     */
    private static float prevFogDensity = -1;
    private static long prevFogTime = -1;
    
    /**
     * 冰雪迷雾
     */
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (event.getMode() != FogRenderer.FogMode.FOG_TERRAIN) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        //不是本模组世界
        if (!WinterFallsWorld.isWinterFallsWorld(mc.level)) {
            prevFogDensity = -1;
            prevFogTime = -1;
            return;
        }
        //水中/岩浆中不覆盖冰雪迷雾
        if (event.getCamera().getFluidInCamera() != FogType.NONE) {
            prevFogDensity = -1;
            prevFogTime = -1;
            return;
        }
        
        long now = System.currentTimeMillis();
        boolean firstFrame = (prevFogTime == -1);
        // The step grows with the milliseconds since the last frame. At 0.00005 per ms, density
        // falls by 0.05 per second, and it rises four times as fast, at 0.2 per second. The very
        // large first-frame step lands directly on the target.
        float densityStep = firstFrame ? 1e10f : (now - prevFogTime) * 0.00005f;
        prevFogTime = now;

        Player player = mc.player;
        float expectedFogDensity = 0.0f;
        if (player != null) {
            int skyLight = mc.level.getBrightness(LightLayer.SKY, BlockPos.containing(player.getEyePosition()));
            // Sky light 15 maps to density 1 and sky light 0 maps to 0, so the fog is thick in the
            // open and clears under cover.
            expectedFogDensity = Mth.clampedMap(skyLight, 0f, 15f, 0f, 1f);
        }
        if (expectedFogDensity > prevFogDensity) {
            prevFogDensity = Math.min(prevFogDensity + 4f * densityStep, expectedFogDensity);
        } else if (expectedFogDensity < prevFogDensity) {
            prevFogDensity = Math.max(prevFogDensity - densityStep, expectedFogDensity);
        }

        // Densities this low are left to the normal fog.
        if (prevFogDensity <= 0.01f) return;

        // Bends the curve upward so that moderate densities already pull the fog in hard. For
        // example, 0.5 becomes 0.75.
        float equivalentFogDensity = 1.0f - (1.0f - prevFogDensity) * (1.0f - prevFogDensity);

        float renderDist = mc.gameRenderer.getRenderDistance();
        float fogDensityCfg = 0.35f;
        // With a render distance of 192 at full density, the far plane is 67.2 and the near plane
        // is 20.16, which is 0.105 of the distance.
        float farPlaneDistance = renderDist * Mth.lerp(equivalentFogDensity, 1F, fogDensityCfg);
        float nearPlaneDistance = renderDist * Mth.lerp(equivalentFogDensity, 1F, 0.3f * fogDensityCfg);

        event.setFarPlaneDistance(farPlaneDistance);
        event.setNearPlaneDistance(nearPlaneDistance);
        // Cancelling the event makes the renderer use the changed plane distances.
        event.setCanceled(true);
    }

    /**
     * 冰雪迷雾颜色
     */
    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        //不是本模组世界
        if (!WinterFallsWorld.isWinterFallsWorld(mc.level)) {
            return;
        }
        //水中/岩浆中不覆盖冰雪迷雾
        if (mc.gameRenderer.getMainCamera().getFluidInCamera() != FogType.NONE) {
            return;
        }

        // Reads the density last set by onRenderFog, so the colour follows only while the custom
        // fog is visible.
        if (prevFogDensity <= 0.01f) {
            return;
        }
        float angle = mc.level.getSunAngle((float) event.getPartialTick());
        float height = Mth.cos(angle);
        //日夜渐变
        float delta = Mth.clamp((height + 0.4f) / 0.8f, 0.0f, 1.0f);
        float r = (192.0f * delta + 32.0f * (1.0f - delta)) / 255.0f;
        float g = (216.0f * delta + 40.0f * (1.0f - delta)) / 255.0f;
        float b = (232.0f * delta + 56.0f * (1.0f - delta)) / 255.0f;
        //使用自定义雾气颜色
        event.setRed(r);
        event.setGreen(g);
        event.setBlue(b);
    }
}
