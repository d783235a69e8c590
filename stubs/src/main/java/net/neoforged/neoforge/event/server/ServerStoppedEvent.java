// Stand-in for the loader's ServerStoppedEvent.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/**
 * Holds no server, unlike NeoForge's.
 */
public class ServerStoppedEvent extends Event {
}
