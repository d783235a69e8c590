// Stand-in for the loader's IModBusEvent: marks events of the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
