// Stand-in for the game's MapCodec: decodes from a gson JsonObject; encoding is not modelled.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder;

    public MapCodec(Function<JsonObject, A> decoder) {
        this.decoder = decoder;
    }

    public A decode(JsonObject input) {
        return decoder.apply(input);
    }

    /**
     * Ignores from, which the real xmap uses for encoding.
     */
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new MapCodec<>(input -> to.apply(decode(input)));
    }
}
