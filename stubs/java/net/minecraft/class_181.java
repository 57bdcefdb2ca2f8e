// Stand-in for Minecraft's LootContextParameters.
package net.minecraft;

public final class class_181 {
    public static final Parameter<class_243> field_24424 = new Parameter<>("origin");
    public static final Parameter<class_1657> field_1226 = new Parameter<>("this_entity");

    public record Parameter<T>(String name) {
    }
}
