// Stand-in for the game's GrassColor: a gradient in place of the colour map texture.
package net.minecraft.world.level;

public class GrassColor {
    public static int get(double temperature, double downfall) {
        int warm = (int) (Math.max(0, Math.min(1, temperature)) * 255);
        int wet = (int) (Math.max(0, Math.min(1, downfall * temperature)) * 255);
        return 0xFF000000 | (warm << 16) | ((128 + wet / 2) << 8) | (255 - warm);
    }
}
