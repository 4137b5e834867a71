// Stands in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /** Posted as the player leaves the world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
