// Stand-in for Minecraft's ServerWorld: its players, its ticks, and the particles it sends.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final List<Particle> particles = new ArrayList<>();
    private final List<class_3222> players = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(server);
    }

    public void tick() {
        time++;
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    public List<class_3222> method_18456() {
        return players;
    }

    public void method_14166(class_3222 viewer, class_2960 particle, boolean force, boolean important,
            double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        // Recorded whatever the distance; the game sends only to a viewer close enough to the
        // point.
        particles.add(new Particle(viewer, particle, new class_243(x, y, z), count));
    }

    public record Particle(class_3222 viewer, class_2960 type, class_243 pos, int count) {
    }
}
