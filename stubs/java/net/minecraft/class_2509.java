// Stand-in for Minecraft's NbtOps: maps are NbtCompounds.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.Optional;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    @Override
    public class_2520 createMap(Map<String, Object> entries) {
        return new class_2487(entries);
    }

    @Override
    public Optional<Map<String, Object>> getMap(class_2520 input) {
        return input instanceof class_2487 compound ? Optional.of(compound.entries) : Optional.empty();
    }
}
