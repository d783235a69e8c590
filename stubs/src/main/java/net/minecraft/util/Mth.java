// Stand-in for the game's Mth.
package net.minecraft.util;

public class Mth {
    /**
     * Exact here; the game reads a sine lookup table.
     */
    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float clampedMap(float input, float inputMin, float inputMax, float outputMin, float outputMax) {
        return lerp(clamp((input - inputMin) / (inputMax - inputMin), 0f, 1f), outputMin, outputMax);
    }
}
