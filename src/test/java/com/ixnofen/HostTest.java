/*
 * Gives every test a fresh server and world with the loot table chests/test registered, so any
 * chest placed with TABLE has something to roll. The helpers place a chest block facing NORTH with
 * a chosen class_2745 value and an optional table. They also make players whose UUID comes from
 * their name, optionally join them to the server, and read the open screen and its slot contents
 * as strings.
 */
package com.ixnofen;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

// A started server with one world and one loot table, as the host would have them
abstract class HostTest {
    static final class_5321<class_52> TABLE = class_5321.method_29179(class_7924.field_50079, class_2960.method_12829("chests/test"));
    final MinecraftServer server = new MinecraftServer();
    final class_3218 world = new class_3218(server);
    final class_2338 pos = new class_2338(0, 64, 0);

    HostTest() {
        // The table is registered in the constructor because JUnit builds a new test object, and
        // so a new server, for each test method. The first number is how many stacks one roll
        // makes, as lootBeyondTheSlotsGoesToThePlayer shows with 30 stacks for 27 slots.
        server.method_58576().register(TABLE, new class_52(5,
                new class_52.Entry("minecraft:diamond", 1, 3), new class_52.Entry("minecraft:bread", 1, 5)));
    }

    class_2595 chest(class_2338 at, class_2745 type, class_5321<class_52> table) {
        class_2595 chest = new class_2595(at);
        world.setBlock(at, new class_2680(new class_2281()).with(class_2281.field_10770, type).with(class_2281.field_10768, class_2350.NORTH), chest);
        if (table != null) {
            chest.method_11285(table);
        }
        return chest;
    }

    class_3222 player(String name) {
        // nameUUIDFromBytes gives the same UUID for the same name every time, so two players named
        // "Alex" share one UUID, which the impostor case in OpeningTest relies on.
        return new class_3222(world, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
    }

    class_3222 join(String name) {
        class_3222 player = player(name);
        // player() alone builds a player that never joins, which OpeningTest uses for an opener
        // that is refused.
        server.method_3760().join(player);
        return player;
    }

    static class_1707 screen(class_3222 player) {
        // The cast throws if the open handler is not a class_1707.
        return (class_1707) player.currentScreenHandler;
    }

    /**
     * Empty slots are listed too, so comparing two lists also compares where each stack sits.
     */
    static List<String> items(class_1263 inventory) {
        List<String> items = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            items.add(inventory.method_5438(slot).toString());
        }
        return items;
    }
}
