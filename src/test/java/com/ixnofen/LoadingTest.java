/*
 * Checks that starting the server applies the mixins, so a new class_2595 implements
 * PersonalLootChest and LootableContainerBlockEntityAccessor, and that the use-block callback is
 * in place, seen as useBlock returning class_1269.field_5812 for a chest with a table.
 */
package com.ixnofen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.ixnofen.mixin.LootableContainerBlockEntityAccessor;
import com.ixnofen.personal.PersonalLootChest;

import net.minecraft.class_1269;
import net.minecraft.class_2595;
import net.minecraft.class_2745;

import org.junit.jupiter.api.Test;

class LoadingTest extends HostTest {
    @Test
    void serverStartAppliesMixinsAndRegistersTheCallbacks() {
        class_2595 chest = chest(pos, class_2745.field_12569, TABLE);
        assertInstanceOf(PersonalLootChest.class, chest);
        assertInstanceOf(LootableContainerBlockEntityAccessor.class, chest);
        assertEquals(class_1269.field_5812, join("Alex").useBlock(pos));
    }
}
