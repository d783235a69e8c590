/*
 * Runs the mod's snow and ice placement on each chunk right after the server's own chunk tick.
 * Each call passes that chunk and the level's current game time.
 */
package com.rallaro.winter_falls.mixin;

import com.rallaro.winter_falls.event.SnowAccumulationHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public class ServerLevelMixin {
    /**
     * After the game's own chunk tick, snow and ice are placed in the chunk, with the game time as
     * the tick counter.
     */
    @Inject(method = "tickChunk", at = @At("TAIL"))
    private void winterfalls$placeExtraSnow(LevelChunk chunk, int randomTickSpeed, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not itself a ServerLevel.
        // At run time, this is the level whose chunk was just ticked.
        ServerLevel level = (ServerLevel) (Object) this;

        // Game time is a long narrowed to int, so the counter wraps once the time passes 2^31 - 1
        // ticks.
        SnowAccumulationHandler.placeExtraSnow(level, chunk, (int) level.getGameTime());
    }
}
