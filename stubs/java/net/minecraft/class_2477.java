// Stand-in for Minecraft's Language, filled as Fabric API does from every loaded mod's en_us.json.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
            try {
                for (JsonObject mod : FabricLoaderImpl.mods()) {
                    String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                    try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                        if (in == null) {
                            continue;
                        }
                        JsonObject lang = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : lang.entrySet()) {
                            instance.translations.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Could not load translations", e);
            }
        }
        return instance;
    }

    public String method_48307(String key) {
        return translations.getOrDefault(key, key);
    }
}
