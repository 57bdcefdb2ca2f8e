// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path and starts the main entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ModInitializer;

public final class FabricLoaderImpl {
    private static boolean started;

    public static List<JsonObject> mods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(new JsonParser().parse(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    // As Fabric does at server start: each main entrypoint once in the process
    public static synchronized void startMods() {
        if (started) {
            return;
        }
        started = true;
        try {
            for (JsonObject mod : mods()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("main")) {
                    continue;
                }
                for (JsonElement entry : entrypoints.getAsJsonArray("main")) {
                    // Entries are read only as bare class names. Fabric Loader also accepts
                    // objects with adapter and value, and Class::member references, which here end
                    // in the IllegalStateException below.
                    Class<?> type = Class.forName(entry.getAsString());
                    ((ModInitializer) type.getConstructor().newInstance()).onInitialize();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not start the mods", e);
        }
    }
}
