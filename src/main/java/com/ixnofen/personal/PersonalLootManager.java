/*
 * Handles a player opening a loot chest on the server. tryOpen gathers the clicked chest and any
 * connected half into a ChestGroup and flags them with a shared loot table key. It then fetches or
 * creates one 27-slot list per chest for that player, rolls loot only when none of those lists
 * existed yet, and opens a class_1707 screen over a PersonalLootInventory that wraps them. Rolled
 * stacks are scattered over a shuffled order of the combined slots and then copied back chest by
 * chest. The remaining public helpers test whether a position is personal, clear or drop stored
 * lists, and flag players that isBlockedOpener refuses.
 */
package com.ixnofen.personal;

import com.ixnofen.Personalloot;
import com.ixnofen.mixin.LootableContainerBlockEntityAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3917;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_747;
import net.minecraft.class_8567;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Central logic for handling personalized chest interactions on the logical server.
 */
public final class PersonalLootManager {
    /**
     * Slot count of every per-player list; a two-chest group yields 54 slots, which createHandler
     * turns into 6 rows.
     */
    public static final int CHEST_SIZE = 27;
    /**
     * Translation key shown to a returning player whose existing lists hold only stacks for which
     * method_7960 is true.
     */
    private static final String ALREADY_LOOTED_MESSAGE_KEY = "message.personal_loot.already_looted";
    /**
     * Command tag that makes isBlockedOpener return true for the player carrying it.
     */
    private static final String BLOCKED_COMMAND_TAG = "personal_loot_blocked";

    private PersonalLootManager() {
    }

    /**
     * Returns field_5811 when the block, the block entity or the group is not eligible; field_5814
     * after sending the already-looted message; and field_5812 once the screen has been opened.
     */
    public static class_1269 tryOpen(class_3222 player, class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (!(state.method_26204() instanceof class_2281)) {
            return class_1269.field_5811;
        }

        class_2586 blockEntity = world.method_8321(pos);
        if (!(blockEntity instanceof class_2595 chest)) {
            return class_1269.field_5811;
        }

        Personalloot.debug("debug.personal_loot.try_open", player.method_7334().name(), pos.method_23854());

        ChestGroup group = createGroup(world, state, pos, chest);
        if (group == null) {
            Personalloot.debug("debug.personal_loot.not_eligible", pos.method_23854());
            return class_1269.field_5811;
        }
        Personalloot.debug("debug.personal_loot.group_resolved", describePositions(group.chests()), player.method_7334().name(), group.lootTableKey() != null ? group.lootTableKey().method_29177() : "none");

        UUID playerId = player.method_5667();
        List<class_2371<class_1799>> segments = new ArrayList<>();
        boolean hasExistingInventory = false;
        for (class_2595 element : group.chests()) {
            PersonalLootChest personal = (PersonalLootChest) element;
            class_2371<class_1799> stacks = personal.personalLoot$getInventory(playerId);
            // A list of the wrong size is treated as missing and replaced, so only correctly sized
            // lists count as existing.
            if (stacks == null || stacks.size() != CHEST_SIZE) {
                stacks = personal.personalLoot$createInventory(playerId, CHEST_SIZE);
            } else {
                hasExistingInventory = true;
            }
            segments.add(stacks);
        }

        // One existing list anywhere in the group suppresses the roll: if only one half of a
        // double chest already has a list, the freshly created list for the other half gets no
        // loot.
        boolean requiresLootRoll = !hasExistingInventory;
        if (requiresLootRoll) {
            Personalloot.debug("debug.personal_loot.rolling", player.method_7334().name(), segments.size());
            rollLoot(world, player, group, segments);
            // Chests are marked dirty only after a roll; reopening an existing list relies on the
            // inventory's own method_5431 calls.
            markAllDirty(group.chests());
        }

        // Only returning players can reach this branch; a fresh roll that produced nothing still
        // opens an empty screen.
        if (!requiresLootRoll && isCompletelyEmpty(segments)) {
            player.method_7353(Personalloot.translateText(ALREADY_LOOTED_MESSAGE_KEY), true);
            return class_1269.field_5814;
        }

        PersonalLootInventory inventory = new PersonalLootInventory(segments, group.chests());
        // The factory captures this single inventory, so the screen reads and writes the same
        // lists gathered above.
        player.method_17355(new class_747(
                (syncId, playerInventory, playerEntity) -> createHandler(syncId, playerInventory, inventory),
                group.title()));
        player.method_7281(class_3468.field_15395);
        return class_1269.field_5812;
    }

    /**
     * True for a class_2595 that is already flagged or has a loot table id from either source;
     * only this block is examined, never a connected half.
     */
    public static boolean isPersonalChest(class_3218 world, class_2338 pos) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof class_2595 chest) {
            return ((PersonalLootChest) chest).personalLoot$isPersonalized() || getLootTableId(chest) != null;
        }
        return false;
    }

    /**
     * Removes the stored lists of every player, but only from this block entity; a connected half
     * keeps its own.
     */
    public static void clearChest(class_3218 world, class_2338 pos) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof class_2595 chest) {
            Personalloot.debug("debug.personal_loot.clear_block", pos.method_23854());
            ((PersonalLootChest) chest).personalLoot$clearInventories();
        }
    }

    /**
     * The first chest in position order that has a key supplies lootTableKey for the whole group.
     * If there is no key and no chest is flagged, null is returned and nothing is changed.
     * Otherwise every member is flagged, and given the key when one was found, so a half without a
     * key inherits its partner's.
     */
    @Nullable
    private static ChestGroup createGroup(class_3218 world, class_2680 state, class_2338 pos, class_2595 primary) {
        List<class_2595> chests = collectChests(world, state, pos, primary);
        class_5321<class_52> lootTableKey = null;
        for (class_2595 element : chests) {
            class_5321<class_52> candidate = getLootTableId(element);
            if (candidate != null) {
                lootTableKey = candidate;
                break;
            }
        }

        boolean personalized = false;
        for (class_2595 element : chests) {
            if (((PersonalLootChest) element).personalLoot$isPersonalized()) {
                personalized = true;
                break;
            }
        }

        if (lootTableKey == null && !personalized) {
            return null;
        }

        for (class_2595 element : chests) {
            PersonalLootChest personal = (PersonalLootChest) element;
            personal.personalLoot$markPersonalized();
            if (lootTableKey != null) {
                personal.personalLoot$setStoredLootTable(lootTableKey);
            }
        }

        class_2561 title = resolveTitle(chests);
        // primary() of the result is the first chest in position order, which is not necessarily
        // the block that was clicked.
        return new ChestGroup(List.copyOf(chests), lootTableKey, title);
    }

    /**
     * Removes only this player's list from this one block and spawns each stack whose method_7960
     * is false at the block centre (x+0.5, y+0.5, z+0.5). Unflagged blocks and players with no
     * list are left as they are.
     */
    public static void dropInventoriesForPlayer(class_3218 world, class_2338 pos, class_3222 player) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof class_2595 chest) {
            PersonalLootChest personal = (PersonalLootChest) chest;
            if (!personal.personalLoot$isPersonalized()) {
                return;
            }
            UUID playerId = player.method_5667();
            class_2371<class_1799> removed = personal.personalLoot$removeInventory(playerId);
            if (removed == null) {
                return;
            }
            boolean droppedItems = false;
            for (class_1799 stack : removed) {
                if (!stack.method_7960()) {
                    class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
                    droppedItems = true;
                }
            }
            if (droppedItems) {
                Personalloot.debug("debug.personal_loot.drop_items", player.method_7334().name(), pos.method_23854());
            }
        }
    }

    /**
     * Leaves the segments untouched when the group has no key or the table lookup fails. Otherwise
     * it fills one combined list of segments.size() * CHEST_SIZE slots and copies that list back
     * chest by chest.
     */
    private static void rollLoot(class_3218 world, class_3222 player, ChestGroup group, List<class_2371<class_1799>> segments) {
        class_5321<class_52> lootTableKey = group.lootTableKey();
        if (lootTableKey == null) {
            Personalloot.LOGGER.warn("Personal loot chest at {} has no loot table; player {} receives empty inventory",
                    describePositions(group.chests()), player.method_7334().name());
            return;
        }

        Personalloot.debug("debug.personal_loot.generate_start", lootTableKey.method_29177(), player.method_7334().name(), segments.size() * CHEST_SIZE);
        class_52 lootTable = world.method_8503().method_58576().method_58295(lootTableKey);

        // A result identical to field_948 is treated as a missing table; it is logged and no loot
        // is placed.
        if (lootTable == class_52.field_948) {
            Personalloot.LOGGER.warn("Unable to find loot table {} for personal chest at {}", lootTableKey.method_29177(), describePositions(group.chests()));
            return;
        }

        class_2371<class_1799> combined = class_2371.method_10213(segments.size() * CHEST_SIZE, class_1799.field_8037);
        class_8567.class_8568 builder = new class_8567.class_8568(world);
        // The origin is the primary chest's position, so both halves of a double chest roll from
        // the same point whichever half was clicked.
        builder.method_51874(class_181.field_24424, class_243.method_24953(group.primary().method_11016()));
        builder.method_51877(class_181.field_1226, player);
        builder.method_51871(player.method_7292());
        class_8567 parameters = builder.method_51875(class_173.field_1179);
        // Every call rolls anew with the world's random source, so two players opening the same
        // chest can receive different items.
        List<class_1799> generated = lootTable.method_60569(parameters, world.field_9229);
        Personalloot.debug("debug.personal_loot.generate_result", lootTableKey.method_29177(), generated.size(), player.method_7334().name());
        distributeStacks(world.field_9229, generated, combined, player);

        // Each segment has exactly CHEST_SIZE entries because tryOpen replaced any other size. The
        // combined index is chestIndex * 27 + slot, so slot 5 of the second chest reads combined
        // index 32.
        for (int chestIndex = 0; chestIndex < segments.size(); chestIndex++) {
            class_2371<class_1799> target = segments.get(chestIndex);
            for (int slot = 0; slot < target.size(); slot++) {
                int combinedIndex = chestIndex * CHEST_SIZE + slot;
                class_1799 stack = combined.get(combinedIndex);
                target.set(slot, stack.method_7972());
            }
        }
    }

    /**
     * Shuffles every slot index using a java.util.Random seeded from randomSource. One cursor then
     * runs through that shuffled order across all generated stacks and never rewinds. Each stack
     * goes whole into the next visited slot whose stack has method_7960 true, so at most one stack
     * lands in any slot.
     */
    private static void distributeStacks(class_5819 randomSource, List<class_1799> generated, class_2371<class_1799> target, class_3222 player) {
        Personalloot.debug("debug.personal_loot.distribute", generated.size(), target.size(), player.method_7334().name());
        List<Integer> slots = new ArrayList<>(target.size());
        for (int i = 0; i < target.size(); i++) {
            slots.add(i);
        }
        Random orderRandom = new Random(randomSource.method_43055());
        Collections.shuffle(slots, orderRandom);

        int cursor = 0;
        for (class_1799 stack : generated) {
            class_1799 remaining = stack.method_7972();
            while (!remaining.method_7960() && cursor < slots.size()) {
                int slotIndex = slots.get(cursor++);
                if (target.get(slotIndex).method_7960()) {
                    target.set(slotIndex, remaining);
                    remaining = class_1799.field_8037;
                }
            }
            // Once the cursor has passed every slot, leftovers go to the player through
            // method_7328; with 54 slots, any stack from the 55th on ends up there.
            if (!remaining.method_7960()) {
                player.method_7328(remaining, false);
            }
        }
    }

    private static void markAllDirty(List<class_2595> chests) {
        for (class_2595 chest : chests) {
            Personalloot.debug("debug.personal_loot.mark_dirty", chest.method_11016().method_23854());
            chest.method_5431();
        }
    }

    /**
     * Adds the block entity at the connected position only when the field_10770 value is not
     * field_12569 and that block entity is a class_2595. Sorting by method_10063 of each position
     * gives both halves the same order whichever one was clicked, which keeps primary(), the
     * choice of loot table and the slot ranges stable.
     */
    private static List<class_2595> collectChests(class_3218 world, class_2680 state, class_2338 pos, class_2595 primary) {
        List<class_2595> chests = new ArrayList<>();
        chests.add(primary);
        class_2745 type = state.method_11654(class_2281.field_10770);
        if (type != class_2745.field_12569) {
            class_2338 otherPos = getConnectedPos(state, pos);
            if (otherPos != null) {
                class_2586 other = world.method_8321(otherPos);
                if (other instanceof class_2595 otherChest) {
                    chests.add(otherChest);
                }
            }
        }
        chests.sort(Comparator.comparingLong(entity -> entity.method_11016().method_10063()));
        return chests;
    }

    private static class_1703 createHandler(int syncId, class_1661 playerInventory, PersonalLootInventory inventory) {
        int rows = inventory.getRowCount();
        // Row counts 1 to 6 each get a matching menu type; any larger count falls back to the
        // 3-row type while the real row count is still passed on.
        class_3917<class_1707> type = switch (rows) {
            case 1 -> class_3917.field_18664;
            case 2 -> class_3917.field_18665;
            case 3 -> class_3917.field_17326;
            case 4 -> class_3917.field_18666;
            case 5 -> class_3917.field_18667;
            case 6 -> class_3917.field_17327;
            default -> class_3917.field_17326;
        };
        return new class_1707(type, syncId, playerInventory, inventory, rows);
    }

    /**
     * The first chest in sorted order whose method_16914 is true supplies its method_5476;
     * otherwise the translated default uses the double key for two chests.
     */
    private static class_2561 resolveTitle(List<class_2595> chests) {
        for (class_2595 chest : chests) {
            if (chest.method_16914()) {
                return chest.method_5476();
            }
        }
        return class_2561.method_43471(chests.size() > 1 ? "container.chestDouble" : "container.chest");
    }

    /**
     * The accessor's loot table takes precedence; the key stored by
     * personalLoot$setStoredLootTable is only the fallback.
     */
    @Nullable
    private static class_5321<class_52> getLootTableId(class_2595 chest) {
        class_5321<class_52> key = ((LootableContainerBlockEntityAccessor) chest).personalLoot$getLootTable();
        if (key != null) {
            return key;
        }
        return ((PersonalLootChest) chest).personalLoot$getStoredLootTable();
    }

    /**
     * The offset is method_10170 of the facing when the type is field_12574, and method_10160 of
     * it otherwise.
     */
    @Nullable
    private static class_2338 getConnectedPos(class_2680 state, class_2338 origin) {
        class_2745 type = state.method_11654(class_2281.field_10770);
        if (type == class_2745.field_12569) {
            return null;
        }
        class_2350 facing = state.method_11654(class_2281.field_10768);
        class_2350 offset = (type == class_2745.field_12574) ? facing.method_10170() : facing.method_10160();
        return origin.method_10093(offset);
    }

    /**
     * Joins positions with commas and yields "?" for an empty list; used only in log text.
     */
    private static String describePositions(List<class_2595> chests) {
        return chests.stream().map(chest -> chest.method_11016().method_23854()).reduce((left, right) -> left + "," + right).orElse("?");
    }

    private static boolean isCompletelyEmpty(List<class_2371<class_1799>> segments) {
        for (class_2371<class_1799> segment : segments) {
            for (class_1799 stack : segment) {
                if (!stack.method_7960()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The player counts as blocked if tagged, if field_13987 is null, if no server is reachable,
     * if the server's player list maps the UUID to another object, or if the class name or the
     * name text mentions a copper golem. Only a player who passes every check gets false.
     */
    public static boolean isBlockedOpener(class_3222 player) {
        if (player.method_5752().contains(BLOCKED_COMMAND_TAG)) {
            return true;
        }
        if (player.field_13987 == null) {
            return true;
        }
        MinecraftServer server = player.method_51469().method_8503();
        if (server == null) {
            return true;
        }
        class_3222 tracked = server.method_3760().method_14602(player.method_5667());
        // This is an identity comparison: a different object with the same UUID, or no entry at
        // all, counts as blocked.
        if (tracked != player) {
            return true;
        }
        String className = player.getClass().getName().toLowerCase(Locale.ROOT);
        if (className.contains("copper") && className.contains("golem")) {
            return true;
        }
        String profileName = player.method_5477().getString().toLowerCase(Locale.ROOT);
        return profileName.contains("coppergolem") || profileName.contains("copper_golem");
    }

    /**
     * The compact constructor copies the list, so later edits to the caller's list cannot reach
     * the group.
     */
    private record ChestGroup(List<class_2595> chests, @Nullable class_5321<class_52> lootTableKey, class_2561 title) {
        ChestGroup {
            chests = List.copyOf(chests);
        }

        class_2595 primary() {
            return chests.getFirst();
        }

        @Nullable
        public class_5321<class_52> lootTableKey() {
            return lootTableKey;
        }
    }

}
