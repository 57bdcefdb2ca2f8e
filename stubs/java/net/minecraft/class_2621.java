// Stand-in for Minecraft's LootableContainerBlockEntity.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2621 extends class_2586 {
    @Nullable
    protected class_5321<class_52> field_12037;
    protected long field_12036;

    protected class_2621(class_2338 pos) {
        super(pos);
    }

    public void method_11285(@Nullable class_5321<class_52> lootTable) {
        this.field_12037 = lootTable;
    }
}
