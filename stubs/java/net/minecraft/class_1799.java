// Stand-in for Minecraft's ItemStack: an item id and a count.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799("minecraft:air", 0);
    public static final Codec<class_1799> field_24671 = new Codec<>(
            stack -> Map.of("id", stack.item, "count", stack.count),
            map -> map.get("id") instanceof String id && map.get("count") instanceof Integer count ? new class_1799(id, count) : null);

    private final String item;
    private int count;

    public class_1799(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        // Only the count decides here; the game also treats an air item as empty whatever its
        // count.
        return this == field_8037 || count <= 0;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public class_1799 split(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return new class_1799(item, taken);
    }

    @Override
    public String toString() {
        return method_7947() + " " + item;
    }
}
