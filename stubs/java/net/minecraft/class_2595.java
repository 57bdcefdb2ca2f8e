// Stand-in for Minecraft's ChestBlockEntity: vanilla's part saves its loot table and seed.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2595 extends class_2621 {
    @Nullable
    private class_2561 customName;

    public class_2595(class_2338 pos) {
        super(pos);
    }

    public void setCustomName(@Nullable class_2561 customName) {
        this.customName = customName;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public class_2561 method_5476() {
        return customName != null ? customName : class_2561.method_43471("container.chest");
    }

    public boolean method_5443(class_1657 player) {
        // No distance check; the game also requires the player to be within reach of the block.
        return world != null && world.method_8321(method_11016()) == this;
    }

    // Vanilla counts viewers here for the lid's animation, which is the client's
    public void method_5435(class_11565 user) {
    }

    public void method_5432(class_11565 user) {
    }

    @Override
    protected void method_11007(class_11372 view) {
        // The custom name and the items go unsaved here, unlike the game.
        if (field_12037 != null) {
            view.nbt.method_10582("LootTable", field_12037.method_29177().toString());
            if (field_12036 != 0L) {
                view.nbt.entries.put("LootTableSeed", field_12036);
            }
        }
    }

    @Override
    protected void method_11014(class_11368 view) {
        class_2960 id = class_2960.method_12829(view.nbt.method_68564("LootTable", ""));
        field_12037 = id != null ? class_5321.method_29179(class_7924.field_50079, id) : null;
        field_12036 = view.nbt.entries.get("LootTableSeed") instanceof Long seed ? seed : 0L;
    }
}
