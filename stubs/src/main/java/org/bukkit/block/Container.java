// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.block;

import org.bukkit.Nameable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface Container extends BlockState, InventoryHolder, Nameable {
    /** The block's live inventory. */
    @Override
    Inventory getInventory();

    /** The inventory captured with this state; written to the block by update(). */
    Inventory getSnapshotInventory();
}
