// Stand-in for Minecraft's ItemScatterer.
package net.minecraft;

public final class class_1264 {
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        // One entity with the whole stack at the exact point; the game splits the stack into
        // random pieces at random offsets.
        world.itemEntities.add(new class_1937.ItemEntity(new class_243(x, y, z), stack));
    }
}
