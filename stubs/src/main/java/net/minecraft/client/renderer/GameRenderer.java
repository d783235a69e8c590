// Stand-in for the game's GameRenderer.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    /** 12 chunks, the option's default. */
    public float renderDistance = 12 * 16;
    private final Camera mainCamera = new Camera();

    public float getRenderDistance() {
        return renderDistance;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }
}
