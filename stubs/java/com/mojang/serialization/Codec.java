// Stand-in for DataFixerUpper's Codec: a value to and from a map of fields; the decoder gives null when it cannot.
package com.mojang.serialization;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public final class Codec<A> {
    private final Function<A, Map<String, Object>> encoder;
    private final Function<Map<String, Object>, A> decoder;

    public Codec(Function<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return new DataResult<>(Optional.of(ops.createMap(encoder.apply(input))));
    }

    public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return new DataResult<>(ops.getMap(input).map(decoder));
    }
}
