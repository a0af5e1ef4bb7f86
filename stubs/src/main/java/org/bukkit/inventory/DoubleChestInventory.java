// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory;

import org.bukkit.block.DoubleChest;

/** The 54 slots of two paired chests: the left half's 27, then the right half's. */
public interface DoubleChestInventory extends Inventory {
    Inventory getLeftSide();
    Inventory getRightSide();

    @Override
    DoubleChest getHolder();
}
