// Stand-in for Minecraft's Direction, the horizontal ones.
package net.minecraft;

public enum class_2350 {
    /**
     * There are only four values, in clockwise order, so ordinals differ from the game's six.
     */
    NORTH(0, -1),
    EAST(1, 0),
    SOUTH(0, 1),
    WEST(-1, 0);

    final int offsetX;
    final int offsetZ;

    class_2350(int offsetX, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetZ = offsetZ;
    }

    public class_2350 method_10170() {
        return values()[(ordinal() + 1) % 4];
    }

    public class_2350 method_10160() {
        return values()[(ordinal() + 3) % 4];
    }
}
