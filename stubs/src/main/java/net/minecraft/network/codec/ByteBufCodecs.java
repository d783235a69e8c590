// Stand-in for the game's ByteBufCodecs.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(FriendlyByteBuf buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(FriendlyByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };
}
