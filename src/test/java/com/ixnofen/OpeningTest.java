/*
 * Covers opening personal loot chests through useBlock. Each player gets a separately rolled
 * 27-slot inventory that keeps what is left after taking items. Once that inventory is emptied,
 * later opens are refused. Either half of a double chest shows one shared 54-slot inventory. The
 * tests also cover chests with no table or an unregistered one, openers that are refused, and
 * stacks beyond the slots going to the player.
 */
package com.ixnofen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnofen.personal.PersonalLootChest;
import com.ixnofen.personal.PersonalLootManager;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1707;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3917;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class OpeningTest extends HostTest {
    /**
     * This exact text is the only message any refused opener gets, and a later use of a plain
     * chest adds nothing to it.
     */
    private static final String BLOCKED = "You cannot open personal loot chests.";

    @Test
    void eachPlayerGetsTheirOwnRoll() {
        chest(pos, class_2745.field_12569, TABLE);
        class_3222 alex = join("Alex");
        class_3222 steve = join("Steve");
        assertEquals(class_1269.field_5812, alex.useBlock(pos));
        assertEquals(class_1269.field_5812, steve.useBlock(pos));
        assertEquals(class_3917.field_17326, screen(alex).type);
        assertEquals(27, screen(alex).inventory.method_5439());
        assertEquals("container.chest", alex.screenTitle.getString());
        // Alex opened once, so the class_3468.field_15395 stat reads 1.
        assertEquals(1, alex.stats.get(class_3468.field_15395));
        assertFalse(screen(alex).inventory.method_5442());
        // Each player's inventory is rolled on its own, so Alex's and Steve's contents differ.
        assertNotEquals(items(screen(alex).inventory), items(screen(steve).inventory));
        assertTrue(PersonalLootManager.isPersonalChest(world, pos));
    }

    @Test
    void reopeningKeepsWhatWasTakenAndAnEmptiedChestIsLooted() {
        // The custom name replaces "container.chest" as the screen title.
        chest(pos, class_2745.field_12569, TABLE).setCustomName(class_2561.method_43470("Cache"));
        class_3222 alex = join("Alex");
        alex.useBlock(pos);
        class_1707 first = screen(alex);
        assertEquals("Cache", alex.screenTitle.getString());
        int taken = 0;
        // Scans to the first non-empty slot; if slots 0 and 1 are empty, taken ends at 2.
        while (first.inventory.method_5438(taken).method_7960()) {
            taken++;
        }
        first.inventory.method_5441(taken);
        // The contents are recorded after the take, so the reopened screen must show the reduced
        // inventory, not a fresh roll.
        List<String> left = items(first.inventory);
        alex.closeHandledScreen();

        assertEquals(class_1269.field_5812, alex.useBlock(pos));
        assertEquals(left, items(screen(alex).inventory));
        screen(alex).inventory.method_5448();
        alex.closeHandledScreen();
        // An emptied inventory makes the next open fail with class_1269.field_5814 and a message,
        // and no screen opens.
        assertEquals(class_1269.field_5814, alex.useBlock(pos));
        assertEquals(List.of("You have already looted this chest."), alex.messages);
        assertNull(alex.currentScreenHandler);
    }

    @Test
    void doubleChestIsOneInventoryFromEitherHalf() {
        // Only the left half at pos (class_2745.field_12574) gets the table, and the right half
        // gets none. Opening from the right still shows the roll, so both halves lead to one
        // inventory.
        class_2338 right = new class_2338(1, 64, 0);
        chest(pos, class_2745.field_12574, TABLE);
        chest(right, class_2745.field_12571, null);
        class_3222 alex = join("Alex");
        alex.useBlock(right);
        // 54 slots are two halves of 27.
        assertEquals(54, screen(alex).inventory.method_5439());
        assertEquals(class_3917.field_17327, screen(alex).type);
        assertEquals("container.chestDouble", alex.screenTitle.getString());
        List<String> fromRight = items(screen(alex).inventory);
        alex.closeHandledScreen();
        alex.useBlock(pos);
        assertEquals(fromRight, items(screen(alex).inventory));
    }

    @Test
    void chestsWithoutAUsableTable() {
        class_3222 alex = join("Alex");
        chest(pos, class_2745.field_12569, null);
        // With no table the use falls through as class_1269.field_5811, and no screen opens.
        assertEquals(class_1269.field_5811, alex.useBlock(pos));
        assertFalse(PersonalLootManager.isPersonalChest(world, pos));
        assertNull(alex.currentScreenHandler);

        ((PersonalLootChest) world.method_8321(pos)).personalLoot$markPersonalized();
        assertEquals(class_1269.field_5812, alex.useBlock(pos));
        assertTrue(screen(alex).inventory.method_5442());

        class_2338 missing = new class_2338(0, 64, 5);
        // A table key that was never registered also opens, with an empty inventory rather than a
        // failure.
        chest(missing, class_2745.field_12569, class_5321.method_29179(class_7924.field_50079, class_2960.method_12829("chests/missing")));
        assertEquals(class_1269.field_5812, alex.useBlock(missing));
        assertTrue(screen(alex).inventory.method_5442());
    }

    @Test
    void blockedOpenersAreRefused() {
        chest(pos, class_2745.field_12569, TABLE);
        class_3222 tagged = join("Tagged");
        tagged.method_5752().add("personal_loot_blocked");
        class_3222 impostor = player("Alex");
        // The impostor has Alex's name and UUID and the joined Alex's field_13987, but it never
        // joined itself.
        impostor.field_13987 = join("Alex").field_13987;
        // The four openers are a tagged player, a player who never joined, the impostor, and a
        // joined player named copper_golem. Each is refused once, with one message.
        for (class_3222 opener : List.of(tagged, player("Fake"), impostor, join("copper_golem"))) {
            assertEquals(class_1269.field_5814, opener.useBlock(pos));
            assertEquals(List.of(BLOCKED), opener.messages);
        }
        // The refused impostor shares Alex's UUID, yet no inventory exists for it, so a refusal
        // rolls nothing.
        assertNull(((PersonalLootChest) world.method_8321(pos)).personalLoot$getInventory(impostor.method_5667()));
        class_2338 plain = new class_2338(0, 64, 5);
        chest(plain, class_2745.field_12569, null);
        // The plain chest passes with class_1269.field_5811, and the message list still holds only
        // the earlier refusal.
        assertEquals(class_1269.field_5811, tagged.useBlock(plain));
        assertEquals(List.of(BLOCKED), tagged.messages);
    }

    @Test
    void lootBeyondTheSlotsGoesToThePlayer() {
        class_5321<class_52> big = class_5321.method_29179(class_7924.field_50079, class_2960.method_12829("chests/big"));
        // One roll makes 30 stone stacks. 27 fill every slot, so no "0 minecraft:air" is left, and
        // 30 − 27 = 3 end up in droppedItems.
        server.method_58576().register(big, new class_52(30, new class_52.Entry("minecraft:stone", 1, 1)));
        chest(pos, class_2745.field_12569, big);
        class_3222 alex = join("Alex");
        alex.useBlock(pos);
        assertFalse(items(screen(alex).inventory).contains("0 minecraft:air"));
        assertEquals(3, alex.droppedItems.size());
    }
}
