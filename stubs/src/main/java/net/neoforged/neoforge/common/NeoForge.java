// Stand-in for the loader's NeoForge: the game bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    /** Refuses listeners for mod-bus events, as the loader's game bus does. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(eventType -> {
        if (IModBusEvent.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException(eventType + " is a mod-bus event and cannot be listened to on the game bus");
        }
    }).build();
}
