// Stand-in for the loader's ViewportEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.FogRenderer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Unlike the loader's events, RenderFog and ComputeFogColor here keep their distances and colours
 * in public fields, where the loader keeps them private behind getters and setters.
 */
public abstract class ViewportEvent extends Event {
    private final Camera camera;
    private final double partialTick;

    public ViewportEvent(Camera camera, double partialTick) {
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public Camera getCamera() {
        return camera;
    }

    public double getPartialTick() {
        return partialTick;
    }

    /** The renderer uses the changed distances only when the event is canceled. */
    public static class RenderFog extends ViewportEvent implements ICancellableEvent {
        private final FogRenderer.FogMode mode;
        public float nearPlaneDistance;
        public float farPlaneDistance;

        public RenderFog(FogRenderer.FogMode mode, Camera camera, double partialTick, float nearPlaneDistance, float farPlaneDistance) {
            super(camera, partialTick);
            this.mode = mode;
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
        }

        public FogRenderer.FogMode getMode() {
            return mode;
        }

        public void setNearPlaneDistance(float distance) {
            this.nearPlaneDistance = distance;
        }

        public void setFarPlaneDistance(float distance) {
            this.farPlaneDistance = distance;
        }
    }

    public static class ComputeFogColor extends ViewportEvent {
        public float red, green, blue;

        public ComputeFogColor(Camera camera, double partialTick, float red, float green, float blue) {
            super(camera, partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }
}
