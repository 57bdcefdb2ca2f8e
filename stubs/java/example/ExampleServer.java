// Example server: plays the host's part around the real mod, loaded through the agent as the tests load it.
package example;

import com.ixnofen.personal.PersonalLootManager;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_1707;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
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

public final class ExampleServer {
    private static final class_2281 CHEST = new class_2281();

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(server);
        class_5321<class_52> table = class_5321.method_29179(class_7924.field_50079, class_2960.method_12829("chests/example"));
        server.method_58576().register(table, new class_52(4,
                new class_52.Entry("minecraft:diamond", 1, 3), new class_52.Entry("minecraft:bread", 2, 6)));

        class_2338 single = new class_2338(0, 64, 0);
        class_2595 singleChest = place(world, single, class_2745.field_12569);
        singleChest.method_11285(table);
        place(world, new class_2338(4, 64, 0), class_2745.field_12574).method_11285(table);
        place(world, new class_2338(5, 64, 0), class_2745.field_12571);
        class_2338 plain = new class_2338(0, 64, 4);
        place(world, plain, class_2745.field_12569);

        class_3222 alex = join(server, world, "Alex");
        class_3222 steve = join(server, world, "Steve");
        for (int tick = 0; tick < 20; tick++) {
            world.tick();
        }
        world.particles.forEach(p -> System.out.println("Particle for " + p.viewer().method_7334().name() + ": " + p.type() + " at " + p.pos()));

        for (class_3222 player : new class_3222[] {alex, steve}) {
            System.out.println(player.method_7334().name() + " opens the single chest: " + player.useBlock(single)
                    + ", \"" + player.screenTitle.getString() + "\", " + items((class_1707) player.currentScreenHandler));
            player.closeHandledScreen();
        }
        alex.useBlock(single);
        class_1707 screen = (class_1707) alex.currentScreenHandler;
        for (int slot = 0; slot < screen.inventory.method_5439(); slot++) {
            screen.inventory.method_5441(slot);
        }
        alex.closeHandledScreen();
        System.out.println("Alex reopens after taking everything: " + alex.useBlock(single) + " " + alex.messages);

        steve.useBlock(new class_2338(5, 64, 0));
        System.out.println("Double chest: " + ((class_1707) steve.currentScreenHandler).inventory.method_5439() + " slots");
        steve.closeHandledScreen();
        System.out.println("Plain chest: " + steve.useBlock(plain) + ", personal: " + PersonalLootManager.isPersonalChest(world, plain));

        steve.messages.clear();
        System.out.println("Steve breaks the single chest: " + steve.breakBlock(single) + " " + steve.messages);
        steve.sneaking = true;
        System.out.println("Steve breaks it sneaking: " + steve.breakBlock(single) + ", dropped " + world.itemEntities);

        class_2338 saved = new class_2338(8, 64, 0);
        class_2595 original = place(world, saved, class_2745.field_12569);
        original.method_11285(table);
        steve.useBlock(saved);
        steve.closeHandledScreen();
        class_2487 nbt = original.createNbt(world.method_30349());
        class_2595 loaded = place(world, saved, class_2745.field_12569);
        loaded.read(nbt, world.method_30349());
        steve.useBlock(saved);
        System.out.println("Saved and loaded: personal " + PersonalLootManager.isPersonalChest(world, saved)
                + ", Steve's items " + items((class_1707) steve.currentScreenHandler));
    }

    private static class_2595 place(class_3218 world, class_2338 pos, class_2745 type) {
        class_2595 chest = new class_2595(pos);
        world.setBlock(pos, new class_2680(CHEST).with(class_2281.field_10770, type).with(class_2281.field_10768, class_2350.NORTH), chest);
        return chest;
    }

    private static class_3222 join(MinecraftServer server, class_3218 world, String name) {
        class_3222 player = new class_3222(world, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.x = 0.5;
        player.y = 64;
        player.z = 2.5;
        server.method_3760().join(player);
        return player;
    }

    private static String items(class_1707 screen) {
        StringBuilder items = new StringBuilder(screen.rows + " rows:");
        for (int slot = 0; slot < screen.inventory.method_5439(); slot++) {
            if (!screen.inventory.method_5438(slot).method_7960()) {
                items.append(" [").append(slot).append("] ").append(screen.inventory.method_5438(slot));
            }
        }
        return items.toString();
    }
}
