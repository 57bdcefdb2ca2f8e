// Stand-in for Minecraft's ChestBlock and its two properties.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2680.Property<class_2745> field_10770 = new class_2680.Property<>("type");
    public static final class_2680.Property<class_2350> field_10768 = new class_2680.Property<>("facing");
}
