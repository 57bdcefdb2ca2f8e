// Stand-in for Minecraft's ServerPlayerEntity; using and breaking blocks fire Fabric API's events as the game does.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

import org.jetbrains.annotations.Nullable;

public class class_3222 extends class_1657 {
    // The player's connection: set when the player joins the server
    @Nullable
    public Object field_13987;

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public class_1269 useBlock(class_2338 pos) {
        return UseBlockCallback.EVENT.invoker().interact(this, world, class_1268.field_5808, new class_3965(pos));
    }

    /**
     * Only BEFORE fires here, while Fabric API also fires CANCELED or AFTER.
     */
    public boolean breakBlock(class_2338 pos) {
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, this, pos, world.method_8320(pos), world.method_8321(pos))) {
            return false;
        }
        world.removeBlock(pos);
        return true;
    }
}
