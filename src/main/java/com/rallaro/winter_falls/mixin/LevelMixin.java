/*
 * Makes the overworld of a Winter Falls world act as if it is always precipitating, checked per
 * level through WinterFallsWorld.isWinterFallsWorld.
 */
package com.rallaro.winter_falls.mixin;

import com.rallaro.winter_falls.util.WinterFallsWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Level.class)
public class LevelMixin {
    /**
     * Full rain level regardless of the actual weather, so precipitation renders constantly.
     */
    @Inject(method = "getRainLevel", at = @At("HEAD"), cancellable = true)
    private void winterfalls$forceRenderSnowEntry(float delta, CallbackInfoReturnable<Float> cir) {
        Level level = (Level) (Object) this;

        if (WinterFallsWorld.isWinterFallsWorld(level)) {
            cir.setReturnValue(1.0F);
        }
    }

    @Inject(method = "isRainingAt", at = @At("HEAD"), cancellable = true)
    private void winterfalls$forceSnowAtOpenSky(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        Level level = (Level) (Object) this;

        if (!WinterFallsWorld.isWinterFallsWorld(level)) return;

        // Any position open to the sky counts as precipitating, bypassing vanilla's weather and
        // biome checks; covered positions report false.
        cir.setReturnValue(level.canSeeSky(pos));
    }
}
