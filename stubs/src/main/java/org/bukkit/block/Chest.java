// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends Container {
    /** This chest's own half; getInventory() gives the DoubleChestInventory when paired. */
    Inventory getBlockInventory();
}
