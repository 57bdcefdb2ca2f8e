// Stand-in for Minecraft's client, only as the client mixin's target; never run on this server.
package net.minecraft;

public class class_310 {
    public void method_1514() {
    }
}
