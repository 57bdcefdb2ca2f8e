// Stand-in for Minecraft's PlayerEntity: keeps the messages, stats, dropped items and open screen it is given.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class class_1657 implements class_11565 {
    public final List<String> messages = new ArrayList<>();
    public final Map<class_2960, Integer> stats = new HashMap<>();
    public final List<class_1799> droppedItems = new ArrayList<>();
    public double x;
    public double y;
    public double z;
    public boolean sneaking;
    public boolean spectator;
    @Nullable
    public class_1703 currentScreenHandler;
    @Nullable
    public class_2561 screenTitle;
    protected final class_1937 world;
    private final GameProfile profile;
    private final Set<String> commandTags = new HashSet<>();
    private int syncId;

    public class_1657(class_1937 world, GameProfile profile) {
        this.world = world;
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.getString());
    }

    public OptionalInt method_17355(class_747 factory) {
        // The game's server player gets no id when the factory returns null, but here an id is
        // returned even then.
        closeHandledScreen();
        syncId = syncId % 100 + 1;
        currentScreenHandler = factory.factory().createMenu(syncId, new class_1661(this), this);
        screenTitle = factory.title();
        return OptionalInt.of(syncId);
    }

    public void closeHandledScreen() {
        if (currentScreenHandler != null) {
            currentScreenHandler.onClosed(this);
            // The game falls back to the player's own inventory handler rather than null.
            currentScreenHandler = null;
            screenTitle = null;
        }
    }

    public void method_7281(class_2960 stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public float method_7292() {
        return 0.0F;
    }

    public void method_7328(class_1799 stack, boolean retainOwnership) {
        droppedItems.add(stack);
    }

    public boolean method_7325() {
        return spectator;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public UUID method_5667() {
        return profile.id();
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
