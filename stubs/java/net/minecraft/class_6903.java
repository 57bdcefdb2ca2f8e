// Stand-in for Minecraft's RegistryOps: another format's ops, with the registries at hand.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.Optional;

public final class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private class_6903(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * The registries are dropped here, while Minecraft's registry ops keep them so that values can
     * be looked up in the registries.
     */
    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        return new class_6903<>(delegate);
    }

    @Override
    public T createMap(Map<String, Object> entries) {
        return delegate.createMap(entries);
    }

    @Override
    public Optional<Map<String, Object>> getMap(T input) {
        return delegate.getMap(input);
    }
}
