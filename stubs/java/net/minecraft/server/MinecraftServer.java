// Stand-in for Minecraft's server: starts the mods, tracks joined players and serves loot tables by key.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final PlayerManager playerManager = new PlayerManager();
    private final ReloadableRegistries registries = new ReloadableRegistries();

    public MinecraftServer() {
        FabricLoaderImpl.startMods();
    }

    public PlayerManager method_3760() {
        return playerManager;
    }

    public ReloadableRegistries method_58576() {
        return registries;
    }

    public static class PlayerManager {
        private final Map<UUID, class_3222> players = new HashMap<>();

        public void join(class_3222 player) {
            // Here the player just gets a bare Object for its network handler field.
            player.field_13987 = new Object();
            players.put(player.method_5667(), player);
            player.method_51469().method_18456().add(player);
        }

        @Nullable
        public class_3222 method_14602(UUID id) {
            return players.get(id);
        }
    }

    public static class ReloadableRegistries {
        /**
         * Filled only through register, while Minecraft's reloadable registries load their loot
         * tables from data packs.
         */
        private final Map<class_5321<class_52>, class_52> lootTables = new HashMap<>();

        public void register(class_5321<class_52> key, class_52 table) {
            lootTables.put(key, table);
        }

        public class_52 method_58295(class_5321<class_52> key) {
            return lootTables.getOrDefault(key, class_52.field_948);
        }
    }
}
