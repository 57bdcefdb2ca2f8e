/*
 * Presents several per-player item lists as one class_1263 inventory for the chest screen that
 * PersonalLootManager opens. Slot numbers run through the segments in list order, and locate turns
 * each slot into a segment and a local index. Writes go straight into the segment lists it was
 * given, never into copies. Changes call method_5431 on every owning chest, and open and close
 * register or remove the player as a viewer on all owners.
 */
package com.ixnofen.personal;

import java.util.List;

import net.minecraft.class_11565;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2595;

/**
 * Inventory facade that exposes a fixed-size view over the player's personal inventories.
 * Supports both single and double chest layouts by mapping slots across multiple segments.
 */
public class PersonalLootInventory implements class_1263 {
    /**
     * Item lists in slot order; the first list covers slots 0 up to its size minus one, the next
     * carries on from there.
     */
    private final List<class_2371<class_1799>> segments;
    /**
     * Chests that are notified on every change and consulted for access checks and viewer
     * tracking.
     */
    private final List<class_2595> owners;
    private final int size;
    private final int rows;

    public PersonalLootInventory(List<class_2371<class_1799>> segments, List<class_2595> owners) {
        // List.copyOf copies only the outer list, so the segment lists themselves stay shared with
        // the caller; it also rejects null elements.
        this.segments = List.copyOf(segments);
        this.owners = List.copyOf(owners);
        this.size = this.segments.stream().mapToInt(class_2371::size).sum();
        // Integer division by 9 slots per row, with a floor of 1: 27 slots gives 3 rows, 54 gives
        // 6, and a 5-slot total still reports 1.
        this.rows = Math.max(1, size / 9);
    }

    public int getRowCount() {
        return rows;
    }

    @Override
    public int method_5439() {
        return size;
    }

    @Override
    public boolean method_5442() {
        // True only if method_7960 holds for every stack in every segment; with no segments it
        // returns true.
        for (class_2371<class_1799> segment : segments) {
            for (class_1799 stack : segment) {
                if (!stack.method_7960()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        SlotLookup lookup = locate(slot);
        return lookup.segment.get(lookup.index);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        SlotLookup lookup = locate(slot);
        class_1799 result = class_1262.method_5430(lookup.segment, lookup.index, amount);
        // Owners are notified only when the result is non-empty, so taking from an empty slot
        // changes nothing.
        if (!result.method_7960()) {
            method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        SlotLookup lookup = locate(slot);
        class_1799 result = class_1262.method_5428(lookup.segment, lookup.index);
        if (!result.method_7960()) {
            method_5431();
        }
        return result;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        SlotLookup lookup = locate(slot);
        // Counts above method_5444 are cut down to it before storing, e.g. 70 with a limit of 64
        // becomes 64; owners are then notified unconditionally.
        if (!stack.method_7960() && stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444());
        }
        lookup.segment.set(lookup.index, stack);
        method_5431();
    }

    @Override
    public void method_5431() {
        for (class_2595 owner : owners) {
            owner.method_5431();
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Access is granted if any single owner accepts the player; with no owners the result is
        // false.
        for (class_2595 owner : owners) {
            if (owner.method_5443(player)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void method_5448() {
        // All slots are reset to field_8037, followed by a single notification to the owners.
        for (class_2371<class_1799> segment : segments) {
            for (int i = 0; i < segment.size(); i++) {
                segment.set(i, class_1799.field_8037);
            }
        }
        method_5431();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return false;
    }

    @Override
    public void method_5435(class_11565 user) {
        // The viewer is recorded on every owner before any owner runs its own method_5435, so the
        // viewer state is already in place during that call.
        if (user instanceof class_1657 player) {
            for (class_2595 owner : owners) {
                ((PersonalLootChest) owner).personalLoot$addViewer(player.method_5667());
            }
        }
        for (class_2595 owner : owners) {
            owner.method_5435(user);
        }
    }

    @Override
    public void method_5432(class_11565 user) {
        // This is the reverse order of method_5435: owners handle the close first, and the viewer
        // is removed afterwards.
        for (class_2595 owner : owners) {
            owner.method_5432(user);
        }
        if (user instanceof class_1657 player) {
            for (class_2595 owner : owners) {
                ((PersonalLootChest) owner).personalLoot$removeViewer(player.method_5667());
            }
        }
    }

    private record SlotLookup(class_2371<class_1799> segment, int index) {
    }

    /**
     * Walks the segments with a running offset; with two segments of 27, slot 30 passes the first
     * bound of 27 and maps to index 3 of the second segment.
     */
    private SlotLookup locate(int slot) {
        if (slot < 0 || slot >= size) {
            throw new IndexOutOfBoundsException("Slot " + slot + " is outside of inventory size " + size);
        }
        int offset = 0;
        for (class_2371<class_1799> segment : segments) {
            int upperBound = offset + segment.size();
            if (slot < upperBound) {
                return new SlotLookup(segment, slot - offset);
            }
            offset = upperBound;
        }
        // Reachable only if the shared lists became shorter after size was summed from them.
        throw new IllegalStateException("Unable to locate slot " + slot);
    }
}
