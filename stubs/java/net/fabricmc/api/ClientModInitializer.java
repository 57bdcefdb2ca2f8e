// Stand-in for Fabric Loader's client entrypoint type; never run on this server.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
