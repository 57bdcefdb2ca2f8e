/*
 * Empty client entry point; the mod's client side needs no initialization.
 */
package com.ixnofen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PersonallootClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
