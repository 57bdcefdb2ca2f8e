/*
 * Adds per-player inventories to class_2595 chests, stored under each player's UUID, together with
 * a personalized flag and a stored loot-table key. These survive saves through the chest's own
 * write and read methods. Chests read from disk have any vanilla loot table copied into personal
 * storage and, when a server world is attached, cleared. Every mutation that changes persisted
 * state marks the block entity dirty. Active viewers are tracked in memory only and are never
 * saved or reloaded.
 */
package com.ixnofen.mixin;

import com.ixnofen.Personalloot;
import com.ixnofen.personal.PersonalLootChest;
import com.ixnofen.personal.PersonalLootManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Chest behavior extension implementing PersonalLootChest, so code elsewhere can cast the block
 * entity to that interface.
 */
@Mixin(class_2595.class)
public abstract class ChestBlockEntityMixin implements PersonalLootChest {
    /**
     * One stack list per player UUID. A player's list exists only after createInventory or a load.
     */
    @Unique
    private final Map<UUID, class_2371<class_1799>> personalLoot$inventories = new HashMap<>();

    /**
     * Players currently viewing the chest; used to block breaking and never persisted.
     */
    @Unique
    private final Set<UUID> personalLoot$activeViewers = new HashSet<>();

    /**
     * Once set, it stays true until a read from disk resets it.
     */
    @Unique
    private boolean personalLoot$personalized;

    /**
     * Loot-table key kept aside so each player's inventory can be filled from it, while vanilla's
     * shared roll is suppressed.
     */
    @Unique
    @Nullable
    private class_5321<class_52> personalLoot$storedLootTable;

    @Override
    public boolean personalLoot$isPersonalized() {
        return personalLoot$personalized;
    }

    /**
     * Idempotent: only the first call marks dirty and clears the vanilla table.
     */
    @Override
    public void personalLoot$markPersonalized() {
        if (!personalLoot$personalized) {
            personalLoot$personalized = true;
            personalLoot$debug("debug.personal_loot.chest.marked");
            personalLoot$markDirty();
            personalLoot$clearVanillaLootTable();
        }
    }

    @Override
    @Nullable
    public class_5321<class_52> personalLoot$getStoredLootTable() {
        return personalLoot$storedLootTable;
    }

    /**
     * No-op when the key is unchanged, so repeated calls don't mark the chest dirty.
     */
    @Override
    public void personalLoot$setStoredLootTable(@Nullable class_5321<class_52> key) {
        if (key == null && personalLoot$storedLootTable == null) {
            return;
        }
        if (key != null && key.equals(personalLoot$storedLootTable)) {
            return;
        }

        personalLoot$storedLootTable = key;
        personalLoot$debug("debug.personal_loot.chest.store_table", key);
        personalLoot$markDirty();
        // Setting null forgets the stored key but leaves the vanilla table alone.
        if (key != null) {
            personalLoot$clearVanillaLootTable();
        }
    }

    @Override
    @Nullable
    public class_2371<class_1799> personalLoot$getInventory(UUID playerId) {
        return personalLoot$inventories.get(playerId);
    }

    /**
     * Replaces any existing inventory for that player with size field_8037 stacks, discarding its
     * previous contents.
     */
    @Override
    public class_2371<class_1799> personalLoot$createInventory(UUID playerId, int size) {
        class_2371<class_1799> stacks = class_2371.method_10213(size, class_1799.field_8037);
        personalLoot$inventories.put(playerId, stacks);
        personalLoot$debug("debug.personal_loot.chest.create_inventory", playerId, size);
        personalLoot$markDirty();
        return stacks;
    }

    @Override
    @Nullable
    public class_2371<class_1799> personalLoot$removeInventory(UUID playerId) {
        class_2371<class_1799> removed = personalLoot$inventories.remove(playerId);
        if (removed != null) {
            personalLoot$debug("debug.personal_loot.chest.remove_inventory", playerId);
            personalLoot$markDirty();
        }
        return removed;
    }

    /**
     * Viewers are always cleared, but the chest is marked dirty only if it actually held
     * inventories.
     */
    @Override
    public void personalLoot$clearInventories() {
        if (!personalLoot$inventories.isEmpty()) {
            personalLoot$debug("debug.personal_loot.chest.clear_inventories", personalLoot$inventories.size());
            personalLoot$inventories.clear();
            personalLoot$markDirty();
        }
        personalLoot$activeViewers.clear();
    }

    @Override
    public boolean personalLoot$hasActiveViewers() {
        return !personalLoot$activeViewers.isEmpty();
    }

    /**
     * Set semantics: adding a player twice or removing an absent one changes nothing and logs
     * nothing.
     */
    @Override
    public void personalLoot$addViewer(UUID playerId) {
        if (personalLoot$activeViewers.add(playerId)) {
            personalLoot$debug("debug.personal_loot.chest.add_viewer", playerId);
        }
    }

    @Override
    public void personalLoot$removeViewer(UUID playerId) {
        if (personalLoot$activeViewers.remove(playerId)) {
            personalLoot$debug("debug.personal_loot.chest.remove_viewer", playerId);
        }
    }

    @Unique
    private void personalLoot$markDirty() {
        personalLoot$self().method_5431();
    }

    /**
     * Touches vanilla state only on a server world; before a world is attached, method_10997 is
     * null and this returns at once.
     */
    @Unique
    private void personalLoot$clearVanillaLootTable() {
        class_1937 world = personalLoot$self().method_10997();
        if (!(world instanceof class_3218) || world.method_8608()) {
            return;
        }

        LootableContainerBlockEntityAccessor accessor = (LootableContainerBlockEntityAccessor) personalLoot$self();
        // Table and seed are cleared together, and only when either is set, so an already-clear
        // chest logs nothing.
        if (accessor.personalLoot$getLootTable() != null || accessor.personalLoot$getLootTableSeed() != 0L) {
            accessor.personalLoot$setLootTable(null);
            accessor.personalLoot$setLootTableSeed(0L);
            personalLoot$debug("debug.personal_loot.chest.clear_vanilla");
        }
    }

    /**
     * Runs after vanilla has written its own data. All personal state goes into one PersonalLoot
     * compound.
     */
    @Inject(method = "method_11007(Lnet/minecraft/class_11372;)V", at = @At("TAIL"))
    private void personalLoot$writeData(class_11372 view, CallbackInfo ci) {
        class_7225.class_7874 lookup = personalLoot$getLookup();
        class_2487 root = new class_2487();
        personalLoot$writePersistentData(root, lookup);
        // An empty compound means no flag, no table and no saved inventories. In that case
        // method_71478 is called with the key instead of storing an empty entry.
        if (root.method_33133()) {
            view.method_71478("PersonalLoot");
            return;
        }
        view.method_71468("PersonalLoot", class_2487.field_25128, root);
    }

    /**
     * Runs after vanilla has read its data, so the vanilla loot table is already loaded when the
     * snapshot is taken.
     */
    @Inject(method = "method_11014(Lnet/minecraft/class_11368;)V", at = @At("TAIL"))
    private void personalLoot$readData(class_11368 view, CallbackInfo ci) {
        // Reset first so a missing PersonalLoot entry leaves no state from an earlier load. Active
        // viewers are intentionally left untouched.
        personalLoot$personalized = false;
        personalLoot$storedLootTable = null;
        personalLoot$inventories.clear();

        view.method_71426("PersonalLoot", class_2487.field_25128)
            .ifPresent(data -> personalLoot$readPersistentData(data, view.method_71414()));

        // The snapshot keeps any stored key already restored from PersonalLoot and only fills it
        // when empty.
        personalLoot$snapshotVanillaLootTable();
    }

    // Moves the vanilla loot table into personal storage so vanilla never rolls it into the shared inventory
    @Unique
    private void personalLoot$snapshotVanillaLootTable() {
        LootableContainerBlockEntityAccessor accessor = (LootableContainerBlockEntityAccessor) personalLoot$self();
        class_5321<class_52> vanillaLoot = accessor.personalLoot$getLootTable();
        if (vanillaLoot != null && personalLoot$storedLootTable == null) {
            personalLoot$storedLootTable = vanillaLoot;
        }

        if (vanillaLoot != null) {
            personalLoot$clearVanillaLootTable();
        }
    }

    /**
     * Writes only non-default values, so an unpersonalized chest with no table and no inventories
     * produces an empty compound.
     */
    @Unique
    private void personalLoot$writePersistentData(class_2487 nbt, @Nullable class_7225.class_7874 lookup) {
        if (personalLoot$personalized) {
            nbt.method_10556("PersonalLoot", true);
        }

        if (personalLoot$storedLootTable != null) {
            nbt.method_10582("PersonalLootTable", personalLoot$storedLootTable.method_29177().toString());
        }

        // Inventories are written only when the world supplies a registry lookup. Without one, the
        // flag and table are still saved but the items are not.
        if (!personalLoot$inventories.isEmpty() && lookup != null) {
            personalLoot$debug("debug.personal_loot.chest.save_inventories", personalLoot$inventories.size());
            class_2499 players = new class_2499();
            for (Map.Entry<UUID, class_2371<class_1799>> entry : personalLoot$inventories.entrySet()) {
                class_2487 entryNbt = new class_2487();
                entryNbt.method_10582("Player", entry.getKey().toString());
                entryNbt.method_10569("Size", entry.getValue().size());
                entryNbt.method_10566("Items", personalLoot$writeStacks(entry.getValue(), lookup));
                players.add(entryNbt);
            }
            nbt.method_10566("PersonalLootInventories", players);
        }
    }

    /**
     * Missing keys fall back to defaults: false, no table, and an empty list of inventories.
     */
    @Unique
    private void personalLoot$readPersistentData(class_2487 nbt, class_7225.class_7874 lookup) {
        personalLoot$personalized = nbt.method_68566("PersonalLoot", false);
        String lootTableId = nbt.method_68564("PersonalLootTable", "");
        if (lootTableId.isEmpty()) {
            personalLoot$storedLootTable = null;
        } else {
            // An identifier that fails to parse leaves the table null rather than throwing.
            class_2960 identifier = class_2960.method_12829(lootTableId);
            personalLoot$storedLootTable = identifier != null ? class_5321.method_29179(class_7924.field_50079, identifier) : null;
        }
        personalLoot$debug("debug.personal_loot.chest.load_flags", personalLoot$personalized, personalLoot$storedLootTable);

        personalLoot$inventories.clear();
        class_2499 players = nbt.method_68569("PersonalLootInventories");
        for (int i = 0; i < players.size(); i++) {
            class_2487 entry = players.method_68582(i);
            String playerIdValue = entry.method_68564("Player", "");
            // Entries with a missing or malformed UUID are skipped individually. A later entry
            // with the same UUID overwrites an earlier one.
            if (playerIdValue.isEmpty()) {
                continue;
            }

            UUID playerId;
            try {
                playerId = UUID.fromString(playerIdValue);
            } catch (IllegalArgumentException ignored) {
                continue;
            }

            // Size defaults to CHEST_SIZE when absent and is clamped to at least 1, so a saved
            // Size of 0 or -5 gives a one-slot list.
            int size = Math.max(1, entry.method_68083("Size", PersonalLootManager.CHEST_SIZE));
            class_2371<class_1799> stacks = class_2371.method_10213(size, class_1799.field_8037);
            personalLoot$readStacks(entry.method_68569("Items"), stacks, lookup);
            personalLoot$inventories.put(playerId, stacks);
        }
        personalLoot$debug("debug.personal_loot.chest.restore_inventories", personalLoot$inventories.size());
    }

    @Unique
    private class_2595 personalLoot$self() {
        return (class_2595) (Object) this;
    }

    // Prefixes the chest position as the first format argument
    @Unique
    private void personalLoot$debug(String translationKey, Object... args) {
        // Returns before building the payload, so disabled debugging allocates nothing extra.
        if (!Personalloot.DEBUG) {
            return;
        }
        Object[] payload = new Object[args.length + 1];
        payload[0] = personalLoot$posString();
        System.arraycopy(args, 0, payload, 1, args.length);
        Personalloot.debug(translationKey, payload);
    }

    @Unique
    private String personalLoot$posString() {
        return personalLoot$self().method_11016().method_23854();
    }

    @Unique
    @Nullable
    private class_7225.class_7874 personalLoot$getLookup() {
        class_1937 world = personalLoot$self().method_10997();
        return world != null ? world.method_30349() : null;
    }

    /**
     * Only non-empty stacks are written, each tagged with its Slot index. Stacks that fail to
     * encode, or encode to a non-compound, are silently dropped.
     */
    @Unique
    private static class_2499 personalLoot$writeStacks(class_2371<class_1799> stacks, class_7225.class_7874 lookup) {
        class_6903<class_2520> ops = class_6903.method_46632(
            class_2509.field_11560,
            lookup
        );

        class_2499 list = new class_2499();
        for (int slot = 0; slot < stacks.size(); slot++) {
            class_1799 stack = stacks.get(slot);
            if (!stack.method_7960()) {
                int slotIndex = slot;
                class_1799.field_24671.encodeStart(ops, stack).result().ifPresent(element -> {
                    if (element instanceof class_2487 stackNbt) {
                        stackNbt.method_10569("Slot", slotIndex);
                        list.add(stackNbt);
                    }
                });
            }
        }
        return list;
    }

    /**
     * Fills the given list in place, so slots absent from the saved list keep their field_8037
     * default.
     */
    @Unique
    private static void personalLoot$readStacks(class_2499 list, class_2371<class_1799> stacks, class_7225.class_7874 lookup) {
        if (list.isEmpty()) {
            return;
        }

        class_6903<class_2520> ops = class_6903.method_46632(
            class_2509.field_11560,
            lookup
        );

        for (int i = 0; i < list.size(); i++) {
            class_2487 stackNbt = list.method_68582(i);
            // A missing Slot reads as -1 and is rejected below, along with any index past the end.
            // For example, Slot 30 in a 27-slot list is ignored.
            int slot = stackNbt.method_68083("Slot", -1);
            class_1799.field_24671.parse(ops, stackNbt).result().ifPresent(stack -> {
                if (slot >= 0 && slot < stacks.size()) {
                    stacks.set(slot, stack);
                }
            });
        }
    }
}
