// Stand-in for Minecraft's Stats.
package net.minecraft;

public final class class_3468 {
    public static final class_2960 field_15395 = class_2960.method_12829("open_chest");
}
