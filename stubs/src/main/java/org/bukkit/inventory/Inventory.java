// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;

/**
 * Slots hold the stacks themselves: getItem/getContents return them (changing one changes the
 * inventory; an AIR stack or one of amount 0 counts as an empty slot, read as null). setItem and
 * setContents store copies.
 */
public interface Inventory {
    int getSize();
    int getMaxStackSize();
    InventoryType getType();
    InventoryHolder getHolder();
    /** The block's location for a block inventory, null for one made by createInventory. */
    Location getLocation();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    ItemStack[] getContents();
    void setContents(ItemStack[] items);
    ItemStack[] getStorageContents();
    void setStorageContents(ItemStack[] items);
    /** Tops up similar stacks, then fills empty slots; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    boolean isEmpty();
    void clear();
}
