// Stand-in for Minecraft's NbtCompound: named values, read back with fallbacks.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = new Codec<>(nbt -> nbt.entries, class_2487::new);

    final Map<String, Object> entries;

    public class_2487() {
        this(Map.of());
    }

    class_2487(Map<String, Object> entries) {
        this.entries = new HashMap<>(entries);
    }

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    public boolean method_33133() {
        return entries.isEmpty();
    }

    public void method_10556(String key, boolean value) {
        // Kept as a Boolean; the game stores a byte of 0 or 1.
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10566(String key, class_2520 value) {
        entries.put(key, value);
    }

    public boolean method_68566(String key, boolean fallback) {
        return entries.get(key) instanceof Boolean value ? value : fallback;
    }

    public String method_68564(String key, String fallback) {
        return entries.get(key) instanceof String value ? value : fallback;
    }

    public int method_68083(String key, int fallback) {
        // Only a stored Integer counts here; the game reads any numeric tag as an int.
        return entries.get(key) instanceof Integer value ? value : fallback;
    }

    public class_2499 method_68569(String key) {
        return entries.get(key) instanceof class_2499 value ? value : new class_2499();
    }
}
