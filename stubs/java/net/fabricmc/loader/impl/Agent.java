// Stand-in for Fabric Loader's launch: applies, with the real Sponge Mixin, the server's mixin configs as classes load.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Agent {
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : FabricLoaderImpl.mods()) {
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                if (!config.isJsonObject()) {
                    Mixins.addConfiguration(config.getAsString());
                } else if (!"client".equals(config.getAsJsonObject().get("environment").getAsString())) {
                    Mixins.addConfiguration(config.getAsJsonObject().get("config").getAsString());
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ reach Mixin in this stub, unlike Fabric
                // Loader, whose class loader offers Mixin the classes of the game and mods alike.
                if (className == null || !className.startsWith("net/minecraft/")) {
                    return null;
                }
                String name = className.replace('/', '.');
                return MixinService.transformer.transformClassBytes(name, name, bytes);
            }
        });
    }
}
