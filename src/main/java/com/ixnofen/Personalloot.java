/*
 * Sets up the mod on the server side, and every log or chat string it produces goes through
 * translation keys. A block-use handler sends main-hand interactions on server chests to
 * PersonalLootManager.tryOpen. Before that, it refuses openers that PersonalLootManager flags as
 * blocked. A break handler guards personalized chests: the break is refused while someone has the
 * chest open or while the player isn't sneaking. Otherwise the breaker's own items are dropped and
 * the chest is cleared. DEBUG is fixed once at class load and gates all debug output.
 */
package com.ixnofen;

import com.ixnofen.personal.PersonalLootChest;
import com.ixnofen.personal.PersonalLootManager;
import com.ixnofen.personal.PersonalLootParticles;

import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Personalloot implements ModInitializer {
    public static final String MOD_ID = "personal-loot";
    /**
     * Resolved once during static initialization, so changing the property or environment variable
     * later has no effect until restart.
     */
    public static final boolean DEBUG = resolveDebugFlag();

    /**
     * The system property wins whenever it is set. For example, -DpersonalLoot.debug=false with
     * PERSONAL_LOOT_DEBUG=true yields false, and an unset property with the variable set to "TRUE"
     * yields true.
     */
    private static boolean resolveDebugFlag() {
        String property = System.getProperty("personalLoot.debug");
        if (property != null) {
            return Boolean.parseBoolean(property);
        }

        String env = System.getenv("PERSONAL_LOOT_DEBUG");
        return env != null && Boolean.parseBoolean(env);
    }

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The key is translated only when DEBUG is on, so disabled debug calls cost nothing beyond
     * building the varargs array.
     */
    public static void debug(String translationKey, Object... args) {
        if (DEBUG) {
            LOGGER.info("[DEBUG] {}", translateString(translationKey, args));
        }
    }

    public static class_5250 translateText(String translationKey, Object... args) {
        return class_2561.method_43470(translateString(translationKey, args));
    }

    /**
     * Looks up the template in the current language and formats it with Locale.ROOT, so numbers
     * render the same everywhere.
     */
    public static String translateString(String translationKey, Object... args) {
        String template = class_2477.method_10517().method_48307(translationKey);
        // With no arguments the template is returned unformatted, so a literal % in it survives
        // instead of making String.format fail.
        if (args.length == 0) {
            return template;
        }
        return String.format(Locale.ROOT, template, args);
    }

    /**
     * Both handlers run only for a class_3218 world; every other case falls through unchanged.
     */
    @Override
    public void onInitialize() {
        if (DEBUG) {
            LOGGER.info("Personal loot debug logging enabled. Set personalLoot.debug or PERSONAL_LOOT_DEBUG to disable.");
        }
        PersonalLootParticles.register();
        // The off-hand, non-server-world and non-server-player cases all return field_5811, the
        // same result as the unhandled path.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {

            if (hand != class_1268.field_5808) {
                return class_1269.field_5811;
            }

            if (!(world instanceof class_3218 serverLevel)) {
                return class_1269.field_5811;
            }

            if (!(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }

            // The blocked-opener check applies only when the target is a personal chest, so
            // blocked players can still use other blocks normally.
            if (PersonalLootManager.isBlockedOpener(serverPlayer) && PersonalLootManager.isPersonalChest(serverLevel, hitResult.method_17777())) {
                serverPlayer.method_7353(translateText("message.personal_loot.blocked_entity"), true);
                return class_1269.field_5814;
            }

            debug("debug.personal_loot.interaction", serverPlayer.method_7334().name(), hitResult.method_17777().method_23854());

            // The final result comes from tryOpen, so its return value decides whether this
            // interaction is consumed.
            return PersonalLootManager.tryOpen(serverPlayer, serverLevel, hitResult.method_17777());
        });

        // Returning true lets the break proceed and returning false cancels it. Non-chest block
        // entities and non-server players are never restricted.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (!(world instanceof class_3218 serverLevel)) {
                return true;
            }

            if (!(blockEntity instanceof class_2595 chest)) {
                return true;
            }

            if (!(player instanceof class_3222 serverPlayer)) {
                return true;
            }

            // The cast holds because ChestBlockEntityMixin adds PersonalLootChest to class_2595.
            PersonalLootChest personal = (PersonalLootChest) chest;
            if (!personal.personalLoot$isPersonalized()) {
                debug("debug.personal_loot.break.non_personal", serverPlayer.method_7334().name(), pos.method_23854());
                return true;
            }

            // Checked before sneaking, so even a sneaking player can't break a chest someone else
            // has open.
            if (personal.personalLoot$hasActiveViewers()) {
                debug("debug.personal_loot.break.in_use", serverPlayer.method_7334().name(), pos.method_23854());
                serverPlayer.method_7353(translateText("message.personal_loot.in_use"), true);
                return false;
            }

            // Personal chests may only be broken while sneaking
            if (!player.method_5715()) {
                debug("debug.personal_loot.break.no_sneak", serverPlayer.method_7334().name(), pos.method_23854());
                serverPlayer.method_7353(translateText("message.personal_loot.sneak_break_hint"), true);
                return false;
            }

            debug("debug.personal_loot.break.sneak_clear", serverPlayer.method_7334().name(), pos.method_23854());
            // Drops must run before clearChest, since clearing first would discard this player's
            // stored items.
            PersonalLootManager.dropInventoriesForPlayer(serverLevel, pos, serverPlayer);
            PersonalLootManager.clearChest(serverLevel, pos);
            return true;
        });
    }
}
