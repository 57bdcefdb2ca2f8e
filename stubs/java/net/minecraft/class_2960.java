// Stand-in for Minecraft's Identifier.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public record class_2960(String namespace, String path) {
    @Nullable
    public static class_2960 method_12829(String id) {
        // Here ":path" gives null, while Minecraft reads it as minecraft:path.
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
