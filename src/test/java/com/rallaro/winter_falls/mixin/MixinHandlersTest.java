/*
 * Checks that the BiomeMixin and SnowGolemMixin handlers replace the game's values only while
 * WinterFallsWorld reports an active client winter world, and that OVERRIDE_PRECIPITATION can
 * switch off the should-snow override on its own. handle finds a handler by name through
 * reflection, appends a fresh CallbackInfoReturnable as its last argument, invokes it, and reports
 * the value only when the handler cancelled. Both flags are static state shared by every test, so
 * restore puts them back after each one.
 */
package com.rallaro.winter_falls.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.rallaro.winter_falls.config.WFConfig;
import com.rallaro.winter_falls.util.WinterFallsWorld;

import java.lang.reflect.Method;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MixinHandlersTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Runs even when an assertion fails, so a test that stops early cannot leave the winter world
     * active for the next one.
     */
    @AfterEach
    void restore() {
        WinterFallsWorld.setClientActive(false);
        WFConfig.OVERRIDE_PRECIPITATION.set(true);
    }

    /** The value put in place of the target's, or null. */
    private static Object handle(Object mixin, String handler, Object... args) throws Exception {
        // Takes the first declared method with that name, so handler names must be unique within a
        // mixin; an unknown name throws NoSuchElementException.
        Method method = Arrays.stream(mixin.getClass().getDeclaredMethods())
                .filter(m -> m.getName().equals(handler)).findFirst().orElseThrow();
        method.setAccessible(true);
        // Built as cancellable so that a handler's setReturnValue takes effect and cancels the
        // call.
        CallbackInfoReturnable<Object> cir = new CallbackInfoReturnable<>(handler, true);
        // The callback always goes last, as in a Mixin handler signature; for example, (null, POS)
        // becomes (null, POS, cir).
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = cir;
        method.invoke(mixin, all);
        // A handler that leaves the target alone never cancels, so null here means no override.
        return cir.isCancelled() ? cir.getReturnValue() : null;
    }

    @Test
    void biomesAndSnowGolemsAreOverriddenOnlyWhileAWinterWorldIsActive() throws Exception {
        BiomeMixin biome = new BiomeMixin();
        WinterFallsWorld.setClientActive(true);
        assertEquals(true, handle(biome, "winterfalls$forcePrecipitation"));
        assertEquals(Biome.Precipitation.SNOW, handle(biome, "winterfalls$forceSnowPrecipitation", POS));
        assertEquals(-0.5F, handle(biome, "winterfalls$forceColdTemperature"));
        assertEquals(false, handle(biome, "winterfalls$forceColdEnoughToRain", POS));
        // The null first argument shows this handler must not dereference that parameter.
        assertEquals(true, handle(biome, "winterfalls$forceShouldSnow", null, POS));
        // The grass handler's own arguments (3.0, 4.0) do not affect its result: it always gives
        // the colour at temperature 0.0 and downfall 0.5.
        assertEquals(GrassColor.get(0.0, 0.5), handle(biome, "winterfalls$coldGrass", 3.0, 4.0));
        assertEquals(FoliageColor.get(0.0, 0.5), handle(biome, "winterfalls$coldFoliage"));
        assertEquals(false, handle(new SnowGolemMixin(), "winterfalls$makeSnowGolemWaterproof"));

        // Only the config is switched off here; the world stays active, so this isolates the
        // config's gate on should-snow.
        WFConfig.OVERRIDE_PRECIPITATION.set(false);
        assertNull(handle(biome, "winterfalls$forceShouldSnow", null, POS));

        WinterFallsWorld.setClientActive(false);
        // Once the world is inactive, every BiomeMixin handler must stand down. Arguments are
        // built from each parameter type, leaving out the trailing callback: doubles get 0.0,
        // BlockPos gets POS, and all others get null.
        for (Method handler : BiomeMixin.class.getDeclaredMethods()) {
            Object[] args = Arrays.stream(handler.getParameterTypes()).limit(handler.getParameterCount() - 1)
                    .map(type -> type == double.class ? (Object) 0.0 : type == BlockPos.class ? POS : null).toArray();
            assertNull(handle(biome, handler.getName(), args), handler.getName());
        }
        assertNull(handle(new SnowGolemMixin(), "winterfalls$makeSnowGolemWaterproof"));
    }
}
