// Stand-in for Minecraft's WriteView over an NbtCompound.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_11372 {
    final class_2487 nbt;
    private final class_7225.class_7874 registries;

    public class_11372(class_2487 nbt, class_7225.class_7874 registries) {
        this.nbt = nbt;
        this.registries = registries;
    }

    public <T> void method_71468(String key, Codec<T> codec, T value) {
        codec.encodeStart(class_6903.method_46632(class_2509.field_11560, registries), value).result()
                .ifPresent(element -> nbt.method_10566(key, element));
    }

    public void method_71478(String key) {
        nbt.entries.remove(key);
    }
}
