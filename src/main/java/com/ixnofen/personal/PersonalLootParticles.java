/*
 * Once every 20 ticks of each world's end-of-tick event, scans the cube of blocks within 6 of each
 * player for whom method_7325 is false. For every eligible chest in which that player has no list
 * yet, it emits one particle above that chest. Eligibility reads only the personalized flag and
 * the stored key.
 */
package com.ixnofen.personal;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Emits periodic particles above chests that have not yet been opened by the player.
 */
public final class PersonalLootParticles {
    private static final int CHECK_INTERVAL_TICKS = 20;
    private static final int SEARCH_RADIUS = 6;
    /**
     * Stored as 36 and compared with a squared distance. The scanned cube reaches about 10.4
     * blocks at its corners, so this check trims the area to roughly a sphere of radius 6.
     */
    private static final double MAX_DISTANCE_SQ = SEARCH_RADIUS * SEARCH_RADIUS;

    private PersonalLootParticles() {
    }

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(PersonalLootParticles::handleWorldTick);
    }

    private static void handleWorldTick(class_3218 world) {
        // Work happens only on ticks where method_75260 is a multiple of 20, e.g. 0, 20 or 40.
        if ((world.method_75260() % CHECK_INTERVAL_TICKS) != 0L) {
            return;
        }

        List<class_3222> players = world.method_18456();
        if (players.isEmpty()) {
            return;
        }

        for (class_3222 player : players) {
            if (player.method_7325()) {
                continue;
            }
            emitParticles(world, player);
        }
    }

    private static void emitParticles(class_3218 world, class_3222 player) {
        UUID playerId = player.method_5667();
        class_2338 origin = player.method_24515();
        class_2338.class_2339 cursor = new class_2338.class_2339();

        // 13 positions per axis make 2197 positions per player on each check.
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dy = -SEARCH_RADIUS; dy <= SEARCH_RADIUS; dy++) {
                for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                    cursor.method_10103(origin.method_10263() + dx, origin.method_10264() + dy, origin.method_10260() + dz);
                    // Positions for which method_22340 is false are skipped before any block
                    // entity lookup.
                    if (!world.method_22340(cursor)) {
                        continue;
                    }
                    class_2586 blockEntity = world.method_8321(cursor);
                    if (!(blockEntity instanceof class_2595 chest)) {
                        continue;
                    }
                    PersonalLootChest personal = (PersonalLootChest) chest;
                    boolean eligible = personal.personalLoot$isPersonalized();
                    if (!eligible && personal.personalLoot$getStoredLootTable() != null) {
                        eligible = true;
                    }
                    if (!eligible) {
                        continue;
                    }
                    // A player who already has a list here gets no particle, even if that list
                    // holds nothing.
                    if (personal.personalLoot$getInventory(playerId) != null) {
                        continue;
                    }
                    // The particle point is the top centre of the block: x+0.5, y+1.0, z+0.5.
                    double centerX = cursor.method_10263() + 0.5;
                    double centerY = cursor.method_10264() + 1.0;
                    double centerZ = cursor.method_10260() + 0.5;
                    if (player.method_5649(centerX, centerY, centerZ) > MAX_DISTANCE_SQ) {
                        continue;
                    }
                    // Count 1 means exactly one particle per chest on each check.
                    world.method_14166(player, class_2398.field_28479, false, false,
                            centerX, centerY, centerZ,
                            1, 0.0, 0.05, 0.0, 0.0);
                }
            }
        }
    }
}
