/*
 * Checks how the personal state goes into and comes out of the chest's NBT. Setting a loot table
 * stores it as the personal table and leaves the table the accessor reads null. Writing with
 * createNbt and reading into another chest restores the table and each player's inventory. A plain
 * LootTable string in loaded NBT is taken over as the personal table. Unreadable entries under
 * PersonalLoot are skipped rather than failing the load.
 */
package com.ixnofen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnofen.mixin.LootableContainerBlockEntityAccessor;
import com.ixnofen.personal.PersonalLootChest;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2595;
import net.minecraft.class_2745;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SavingTest extends HostTest {
    /**
     * A second position where a fresh chest is placed to read saved NBT into.
     */
    private final class_2338 other = new class_2338(0, 64, 9);

    @Test
    void setLootTableMakesTheChestPersonal() {
        class_2595 chest = chest(pos, class_2745.field_12569, TABLE);
        assertTrue(((PersonalLootChest) chest).personalLoot$isPersonalized());
        assertEquals(TABLE, ((PersonalLootChest) chest).personalLoot$getStoredLootTable());
        // The accessor's table is null, so the key is held only in the personal storage.
        assertNull(((LootableContainerBlockEntityAccessor) chest).personalLoot$getLootTable());
    }

    @Test
    void personalStateSurvivesSaveAndLoad() {
        class_2595 chest = chest(pos, class_2745.field_12569, TABLE);
        class_3222 alex = join("Alex");
        class_3222 steve = join("Steve");
        // Both players open so the saved NBT carries two inventories.
        alex.useBlock(pos);
        steve.useBlock(pos);
        List<String> alexItems = items(screen(alex).inventory);
        List<String> steveItems = items(screen(steve).inventory);

        PersonalLootChest loaded = (PersonalLootChest) chest(other, class_2745.field_12569, null);
        ((class_2595) loaded).read(chest.createNbt(world.method_30349()), world.method_30349());
        assertTrue(loaded.personalLoot$isPersonalized());
        assertEquals(TABLE, loaded.personalLoot$getStoredLootTable());
        assertEquals(alexItems, loaded.personalLoot$getInventory(alex.method_5667()).stream().map(Object::toString).toList());
        assertEquals(steveItems, loaded.personalLoot$getInventory(steve.method_5667()).stream().map(Object::toString).toList());
        // A freshly placed chest with no table and no openers writes no PersonalLoot key at all.
        assertFalse(chest(other, class_2745.field_12569, null).createNbt(world.method_30349()).contains("PersonalLoot"));
    }

    @Test
    void loadedVanillaTableMovesIntoPersonalStorage() {
        class_2487 nbt = new class_2487();
        // minecraft:chests/test is the same id as TABLE, so the read must end with TABLE as the
        // personal table.
        nbt.method_10582("LootTable", "minecraft:chests/test");
        class_2595 chest = chest(pos, class_2745.field_12569, null);
        chest.read(nbt, world.method_30349());
        assertEquals(TABLE, ((PersonalLootChest) chest).personalLoot$getStoredLootTable());
        assertNull(((LootableContainerBlockEntityAccessor) chest).personalLoot$getLootTable());
        class_3222 alex = join("Alex");
        assertEquals(class_1269.field_5812, alex.useBlock(pos));
        assertFalse(screen(alex).inventory.method_5442());
    }

    @Test
    void unreadableEntriesAreSkipped() {
        class_2487 item = new class_2487();
        item.method_10582("id", "minecraft:diamond");
        item.method_10569("count", 2);
        // Slot 40 lies beyond the chest's 27 slots, so this stack is not restored.
        item.method_10569("Slot", 40);
        class_2499 items = new class_2499();
        items.add(item);
        class_2499 players = new class_2499();
        // "not-a-uuid" cannot be parsed and its entry is skipped. The second id parses to new
        // UUID(0, 1), the key checked at the end.
        for (String id : List.of("not-a-uuid", "00000000-0000-0000-0000-000000000001")) {
            class_2487 entry = new class_2487();
            entry.method_10582("Player", id);
            entry.method_10566("Items", items);
            players.add(entry);
        }
        class_2487 personal = new class_2487();
        // An id with capitals and spaces is not a valid identifier, so no personal table is
        // restored.
        personal.method_10582("PersonalLootTable", "Not An Id");
        personal.method_10566("PersonalLootInventories", players);
        class_2487 nbt = new class_2487();
        nbt.method_10566("PersonalLoot", personal);

        PersonalLootChest chest = (PersonalLootChest) chest(pos, class_2745.field_12569, null);
        ((class_2595) chest).read(nbt, world.method_30349());
        assertNull(chest.personalLoot$getStoredLootTable());
        // UUID(0, 1) still gets an inventory, since streaming it would throw on null, but every
        // slot is empty because its only stack pointed at slot 40.
        assertTrue(chest.personalLoot$getInventory(new UUID(0, 1)).stream().allMatch(stack -> stack.method_7960()));
    }
}
