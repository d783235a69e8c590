// Stand-in for the loader's RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    /** Server and client are one process here, so the versions always match. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
