// Stands in for Forge's net.minecraftforge.client.event.ViewportEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    /** Posted each frame with the field of view, in degrees, that the frame will use. */
    public static class ComputeFov extends ViewportEvent {
        private double fov;

        public ComputeFov(double fov) {
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }
    }
}
