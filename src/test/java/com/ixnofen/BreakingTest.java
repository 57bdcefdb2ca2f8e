/*
 * Tests breaking a personal loot chest. A sneaking player who breaks it gets only the stacks from
 * their own personal inventory dropped at the block centre. Every player's stored inventory and
 * the block entity go away with the block. Otherwise the break is refused with a message, while a
 * chest placed without a loot table breaks like any other block.
 */
package com.ixnofen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnofen.personal.PersonalLootChest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2595;
import net.minecraft.class_2745;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class BreakingTest extends HostTest {
    @Test
    void sneakingDropsTheBreakersItemsAndClearsTheChest() {
        PersonalLootChest chest = (PersonalLootChest) chest(pos, class_2745.field_12569, TABLE);
        class_3222 alex = join("Alex");
        class_3222 steve = join("Steve");
        // Steve opens first so the chest holds a second player's inventory, which must be gone
        // after Alex breaks it.
        steve.useBlock(pos);
        // Closing matters: personalChestsAreKeptUnlessSneakingAndUnused shows a break is refused
        // while someone has the chest open.
        steve.closeHandledScreen();
        alex.useBlock(pos);
        // Non-empty stacks are collected in slot order as strings, and the dropped entities must
        // match this list in the same order, so only Alex's roll is dropped and not Steve's.
        List<String> alexItems = new ArrayList<>();
        for (class_1799 stack : chest.personalLoot$getInventory(alex.method_5667())) {
            if (!stack.method_7960()) {
                alexItems.add(stack.toString());
            }
        }
        alex.closeHandledScreen();

        alex.sneaking = true;
        assertTrue(alex.breakBlock(pos));
        assertEquals(alexItems, world.itemEntities.stream().map(item -> item.stack().toString()).toList());
        for (class_1937.ItemEntity item : world.itemEntities) {
            // Each drop lands at pos (0, 64, 0) shifted by half a block on every axis, giving
            // (0.5, 64.5, 0.5).
            assertEquals(new class_243(0.5, 64.5, 0.5), item.pos());
        }
        assertNull(chest.personalLoot$getInventory(steve.method_5667()));
        assertNull(world.method_8321(pos));
    }

    @Test
    void personalChestsAreKeptUnlessSneakingAndUnused() {
        class_3222 alex = join("Alex");
        // Without a table the chest is not personal, so Alex breaks it without sneaking.
        chest(pos, class_2745.field_12569, null);
        assertTrue(alex.breakBlock(pos));

        chest(pos, class_2745.field_12569, TABLE);
        class_3222 steve = join("Steve");
        // Steve keeps his screen open, so sneaking alone is not enough for Alex.
        steve.useBlock(pos);
        alex.sneaking = true;
        assertFalse(alex.breakBlock(pos));
        assertEquals(List.of("Someone is using this chest."), alex.messages);

        steve.closeHandledScreen();
        alex.sneaking = false;
        // The chest is unused now, but Alex is not sneaking, so the break is still refused; index
        // 1 holds this second message because the earlier refusal sits at 0.
        assertFalse(alex.breakBlock(pos));
        assertEquals("Sneak to break this personal loot chest.", alex.messages.get(1));
        assertTrue(world.method_8321(pos) instanceof class_2595);
    }
}
