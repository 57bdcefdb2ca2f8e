// Stand-in for Minecraft's World: block states, block entities and item entities by position.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class class_1937 {
    private static final class_2680 AIR = new class_2680(new class_2248());

    /**
     * The seed is fixed at zero; the game seeds each world's random source unpredictably.
     */
    public final class_5819 field_9229 = new class_5819(0L);
    public final List<ItemEntity> itemEntities = new ArrayList<>();
    private final MinecraftServer server;
    private final class_7225.class_7874 registries = new class_7225.class_7874() {
    };
    private final Map<Long, class_2680> states = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    protected long time;

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    public void setBlock(class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity) {
        states.put(pos.method_10063(), state);
        blockEntities.remove(pos.method_10063());
        if (blockEntity != null) {
            blockEntity.world = this;
            blockEntities.put(pos.method_10063(), blockEntity);
        }
    }

    public void removeBlock(class_2338 pos) {
        states.remove(pos.method_10063());
        blockEntities.remove(pos.method_10063());
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos.method_10063(), AIR);
    }

    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10063());
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public boolean method_8608() {
        return false;
    }

    public class_7225.class_7874 method_30349() {
        return registries;
    }

    public boolean method_22340(class_2338 pos) {
        // These are fixed overworld limits; the game reads the world's own bottom and height.
        return pos.method_10264() >= -64 && pos.method_10264() < 320;
    }

    public long method_75260() {
        return time;
    }

    public record ItemEntity(class_243 pos, class_1799 stack) {
    }
}
