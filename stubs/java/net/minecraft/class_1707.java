// Stand-in for Minecraft's GenericContainerScreenHandler.
package net.minecraft;

public class class_1707 extends class_1703 {
    public final class_1263 inventory;
    public final int rows;

    public class_1707(class_3917<class_1707> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        if (inventory.method_5439() < rows * 9) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + rows * 9);
        }
        this.inventory = inventory;
        this.rows = rows;
        // No slots are added, unlike the game, which builds the container's and the player's slots
        // here.
        inventory.method_5435(playerInventory.player);
    }

    @Override
    public void onClosed(class_1657 player) {
        inventory.method_5432(player);
    }
}
