// Stand-in for Minecraft's ReadView over an NbtCompound.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;

public class class_11368 {
    final class_2487 nbt;
    private final class_7225.class_7874 registries;

    public class_11368(class_2487 nbt, class_7225.class_7874 registries) {
        this.nbt = nbt;
        this.registries = registries;
    }

    public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        return nbt.entries.get(key) instanceof class_2520 element
                ? codec.parse(class_6903.method_46632(class_2509.field_11560, registries), element).result()
                : Optional.empty();
    }

    public class_7225.class_7874 method_71414() {
        return registries;
    }
}
