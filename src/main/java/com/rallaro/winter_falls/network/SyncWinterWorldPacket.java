/*
 * Carries the server's winter flag to clients as a single boolean payload. The client handler
 * copies it into WinterFallsWorld, so client-side mixins read the same state as the server.
 */
package com.rallaro.winter_falls.network;

import com.rallaro.winter_falls.Winterfalls;
import com.rallaro.winter_falls.util.WinterFallsWorld;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SyncWinterWorldPacket(boolean active) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SyncWinterWorldPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(Winterfalls.MOD_ID, "sync_winter_world"));

    /**
     * Encodes and decodes only the active field, one boolean on the wire.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncWinterWorldPacket> CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, SyncWinterWorldPacket::active, SyncWinterWorldPacket::new);

    @Override
    public CustomPacketPayload.@NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncWinterWorldPacket packet, IPayloadContext ctx) {
        // The update is deferred to the game's main thread, so the flag changes alongside other
        // game-state work instead of inside the packet handling call.
        ctx.enqueueWork(() -> WinterFallsWorld.setClientActive(packet.active()));
    }
}
