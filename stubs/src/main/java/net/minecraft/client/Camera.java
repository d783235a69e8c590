// Stand-in for the game's Camera.
package net.minecraft.client;

import net.minecraft.world.level.material.FogType;

public class Camera {
    public FogType fluidInCamera = FogType.NONE;

    public FogType getFluidInCamera() {
        return fluidInCamera;
    }
}
