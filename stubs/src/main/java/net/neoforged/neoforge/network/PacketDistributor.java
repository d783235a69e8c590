// Stand-in for the loader's PacketDistributor: encodes, decodes and handles on this process's client.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /**
     * Ignores the player and runs the client handler here, its enqueued work at once; NeoForge
     * sends to that player's connection.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload);
    }

    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload) {
        for (ServerPlayer player : level.players()) {
            sendToPlayer(player, payload);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload) {
        var registered = (PayloadRegistrar.ClientboundPayload<T>) PayloadRegistrar.CLIENTBOUND.get(payload.type());
        if (registered == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registered.codec().encode(buffer, payload);
        registered.handler().accept(registered.codec().decode(buffer), Runnable::run);
    }
}
