// Stand-in for the loader's PayloadRegistrar: records codecs and handlers.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    /** Payloads the server may send to clients, by type. */
    public static final Map<CustomPacketPayload.Type<?>, ClientboundPayload<?>> CLIENTBOUND = new ConcurrentHashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec,
            BiConsumer<T, IPayloadContext> handler) {
        // A repeated type replaces the earlier entry here; NeoForge rejects a duplicate
        // registration.
        CLIENTBOUND.put(type, new ClientboundPayload<>(codec, handler));
        return this;
    }

    public record ClientboundPayload<T>(StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
    }
}
