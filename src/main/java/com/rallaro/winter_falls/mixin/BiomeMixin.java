/*
 * Overrides biome weather and colour queries while the global winter flag is set, so every biome
 * reports cold, snowy conditions. Each injection runs at the head of the vanilla method. When the
 * flag is on, it sets a return value, which cancels the vanilla body; when the flag is off,
 * vanilla runs unchanged. The flag is read from WinterFallsWorld rather than from a level, because
 * these methods, apart from shouldSnow, are given no level.
 */
package com.rallaro.winter_falls.mixin;

import com.rallaro.winter_falls.config.WFConfig;
import com.rallaro.winter_falls.util.WinterFallsWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Biome.class)
public class BiomeMixin {
    @Inject(method = "hasPrecipitation",
            at = @At("HEAD"), cancellable = true)
    private void winterfalls$forcePrecipitation(CallbackInfoReturnable<Boolean> cir) {
        if (WinterFallsWorld.isWinterWorldActive()) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "getPrecipitationAt",
            at = @At("HEAD"), cancellable = true)
    private void winterfalls$forceSnowPrecipitation(
            BlockPos pos, CallbackInfoReturnable<Biome.Precipitation> cir) {
        if (WinterFallsWorld.isWinterWorldActive()) {
            cir.setReturnValue(Biome.Precipitation.SNOW);
        }
    }

    /**
     * A fixed negative base temperature, so code that reads it treats every biome as cold.
     */
    @Inject(method = "getBaseTemperature",
            at = @At("HEAD"), cancellable = true)
    private void winterfalls$forceColdTemperature(CallbackInfoReturnable<Float> cir) {
        if (WinterFallsWorld.isWinterWorldActive()) {
            cir.setReturnValue(-0.5F);
        }
    }

    @Inject(method = "warmEnoughToRain",
            at = @At("HEAD"), cancellable = true)
    private void winterfalls$forceColdEnoughToRain(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (WinterFallsWorld.isWinterWorldActive()) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Unlike the other hooks, this one also needs the precipitation override config option, so
     * with that option off, snow layers follow vanilla rules even in a winter world.
     */
    @Inject(method = "shouldSnow",
            at = @At("HEAD"), cancellable = true)
    private void winterfalls$forceShouldSnow(LevelReader level, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (WFConfig.OVERRIDE_PRECIPITATION.get() && WinterFallsWorld.isWinterWorldActive()) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Colours come from the vanilla colormaps at temperature 0.0 and downfall 0.5, ignoring the
     * position and the biome's own colours.
     */
    @Inject(method = "getGrassColor",
            at = @At("HEAD"), cancellable = true)
    private void winterfalls$coldGrass(double posX, double posZ, CallbackInfoReturnable<Integer> cir) {
        if (WinterFallsWorld.isWinterWorldActive()) {
            cir.setReturnValue(GrassColor.get(0.0, 0.5));
        }
    }

    @Inject(method = "getFoliageColor",
            at = @At("HEAD"), cancellable = true)
    private void winterfalls$coldFoliage(CallbackInfoReturnable<Integer> cir) {
        if (WinterFallsWorld.isWinterWorldActive()) {
            cir.setReturnValue(FoliageColor.get(0.0, 0.5));
        }
    }
}
