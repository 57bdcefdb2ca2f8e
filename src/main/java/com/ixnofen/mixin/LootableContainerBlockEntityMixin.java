/*
 * Hooks class_2621's method_11285 so that any class_2595 chest receiving a loot-table key becomes
 * personalized and keeps that key in its own storage. Other class_2621 subclasses are left
 * untouched.
 */
package com.ixnofen.mixin;

import com.ixnofen.personal.PersonalLootChest;

import net.minecraft.class_2595;
import net.minecraft.class_2621;
import net.minecraft.class_52;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2621.class)
public abstract class LootableContainerBlockEntityMixin {
    @Inject(method = "method_11285(Lnet/minecraft/class_5321;)V", at = @At("TAIL"))
    private void personalLoot$storeTable(class_5321<class_52> key, CallbackInfo ci) {
        Object self = this;
        if (!(self instanceof class_2595)) {
            return;
        }

        if (!(self instanceof PersonalLootChest personal)) {
            return;
        }

        // Marking first clears the vanilla table that method_11285 just set, and the key is then
        // kept in personal storage. A null key still marks the chest but leaves any stored key as
        // it was.
        personal.personalLoot$markPersonalized();
        personal.personalLoot$setStoredLootTable(key);
    }
}
