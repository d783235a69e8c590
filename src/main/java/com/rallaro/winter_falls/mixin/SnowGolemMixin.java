/*
 * Stops snow golems from being harmed by water while the global winter flag is set; otherwise
 * vanilla's sensitivity applies.
 */
package com.rallaro.winter_falls.mixin;

import com.rallaro.winter_falls.util.WinterFallsWorld;

import net.minecraft.world.entity.animal.SnowGolem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SnowGolem.class)
public class SnowGolemMixin {
    /**
     * 冬季世界中雪傀儡不再怕水。
     */
    @Inject(method = "isSensitiveToWater", at = @At("HEAD"), cancellable = true)
    private void winterfalls$makeSnowGolemWaterproof(CallbackInfoReturnable<Boolean> cir) {
        // Returning false cancels the vanilla check, so water no longer counts against the golem.
        if (WinterFallsWorld.isWinterWorldActive()) {
            cir.setReturnValue(false);
        }
    }
}
