// Stand-in for Minecraft's LootContextTypes: each type is the parameters it requires.
package net.minecraft;

import java.util.Set;

public final class class_173 {
    public static final Set<class_181.Parameter<?>> field_1179 = Set.of(class_181.field_24424);
}
