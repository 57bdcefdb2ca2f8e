/*
 * Mixin accessor giving the mixins read and write access to class_2621's loot-table key
 * (field_12037) and seed (field_12036), which the mod needs to clear the vanilla table.
 */
package com.ixnofen.mixin;

import net.minecraft.class_2621;
import net.minecraft.class_52;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2621.class)
public interface LootableContainerBlockEntityAccessor {
    @Accessor("field_12037")
    class_5321<class_52> personalLoot$getLootTable();

    @Accessor("field_12037")
    void personalLoot$setLootTable(@Nullable class_5321<class_52> lootTable);

    @Accessor("field_12036")
    long personalLoot$getLootTableSeed();

    @Accessor("field_12036")
    void personalLoot$setLootTableSeed(long seed);
}
