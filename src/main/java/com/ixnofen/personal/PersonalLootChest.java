/*
 * Chests are cast to this interface so that PersonalLootManager, PersonalLootInventory and
 * PersonalLootParticles can read and change the per-player loot state held on each chest. That
 * state is a personalized flag, a remembered loot table key, item lists keyed by player UUID, and
 * viewer tracking.
 */
package com.ixnofen.personal;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_52;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/**
 * Accessor that allows mixins to work with the additional personal-loot state
 * stored on chests.
 */
public interface PersonalLootChest {
    boolean personalLoot$isPersonalized();
    void personalLoot$markPersonalized();
    @Nullable
    class_5321<class_52> personalLoot$getStoredLootTable();
    void personalLoot$setStoredLootTable(@Nullable class_5321<class_52> lootTable);
    @Nullable
    class_2371<class_1799> personalLoot$getInventory(UUID playerId);
    /**
     * PersonalLootManager always passes CHEST_SIZE here, and it treats a stored list of any other
     * size as missing.
     */
    class_2371<class_1799> personalLoot$createInventory(UUID playerId, int size);
    @Nullable
    class_2371<class_1799> personalLoot$removeInventory(UUID playerId);
    boolean personalLoot$hasActiveViewers();
    void personalLoot$addViewer(UUID playerId);
    void personalLoot$removeViewer(UUID playerId);
    void personalLoot$clearInventories();
}
