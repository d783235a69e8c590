// Stand-in for the game's GrassColor: a gradient in place of the colour map texture.
package net.minecraft.world.level;

public class GrassColor {
    public static int get(double temperature, double downfall) {
        return 0xFF000000 | (int) (temperature * 255) << 16 | (int) (downfall * temperature * 255) << 8;
    }
}
