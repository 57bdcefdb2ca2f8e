// Stand-in for Minecraft's ParticleTypes.
package net.minecraft;

public final class class_2398 {
    public static final class_2960 field_28479 = class_2960.method_12829("glow");
}
