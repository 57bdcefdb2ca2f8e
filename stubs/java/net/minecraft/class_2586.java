// Stand-in for Minecraft's BlockEntity, saved and loaded through WriteView / ReadView.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2586 {
    private final class_2338 pos;
    @Nullable
    class_1937 world;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_11016() {
        return pos;
    }

    @Nullable
    public class_1937 method_10997() {
        return world;
    }

    // The stand-in's world keeps no chunks to flag for saving
    public void method_5431() {
    }

    protected void method_11007(class_11372 view) {
    }

    protected void method_11014(class_11368 view) {
    }

    public class_2487 createNbt(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(new class_11372(nbt, registries));
        return nbt;
    }

    public void read(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(new class_11368(nbt, registries));
    }
}
