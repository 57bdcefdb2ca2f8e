/*
 * Checks the glow particles sent to players near unopened personal chests. After 20 world ticks, a
 * nearby player who has not opened the chest gets one class_2398.field_28479 particle one block
 * above the chest's centre. Players who opened it, spectators and players too far away get none.
 */
package com.ixnofen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ParticlesTest extends HostTest {
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
        }
    }

    private List<class_3218.Particle> sentTo(class_3222 player) {
        // Particles are matched to a player by identity of the viewer.
        return world.particles.stream().filter(particle -> particle.viewer() == player).toList();
    }

    @Test
    void unopenedChestsGlowEveryTwentyTicks() {
        chest(pos, class_2745.field_12569, TABLE);
        class_3222 alex = join("Alex");
        alex.x = 2.5;
        alex.y = 64;
        // Nothing is sent after 19 ticks, and one particle is sent on the 20th.
        tick(19);
        assertTrue(world.particles.isEmpty());
        tick(1);
        List<class_3218.Particle> sent = sentTo(alex);
        assertEquals(1, sent.size());
        assertEquals(class_2398.field_28479, sent.get(0).type());
        // Block (0, 64, 0) gives centre (0.5, 64, 0.5), and one block up is (0.5, 65, 0.5).
        assertEquals(new class_243(0.5, 65, 0.5), sent.get(0).pos());
    }

    @Test
    void noGlowForOpenedChestsSpectatorsOrBeyondTheDistance() {
        chest(pos, class_2745.field_12569, TABLE);
        chest(new class_2338(5, 64, 5), class_2745.field_12569, TABLE);
        class_3222 opener = join("Opener");
        class_3222 spectator = join("Spectator");
        opener.x = 0.5;
        opener.y = 64;
        // The opener is 5 blocks off the second chest on x and on z, about 7.07 blocks, and must
        // get nothing from it either.
        opener.z = 0.5;
        spectator.y = 64;
        spectator.spectator = true;
        opener.useBlock(pos);
        opener.closeHandledScreen();
        tick(20);
        assertTrue(world.particles.isEmpty());
    }
}
