// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), DISPENSER(9), DROPPER(9), HOPPER(5), BARREL(27), PLAYER(36);

    private final int size;

    InventoryType(int size) { this.size = size; }

    public int getDefaultSize() { return size; }
}
