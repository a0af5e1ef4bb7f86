/*
 * Holds an inventory and, only when execute is called, passes it to the plugin's updateInventory,
 * so the update can run later.
 */
package dev.telsania;

import org.bukkit.inventory.Inventory;

public final class UpdateInventoryOperation implements CraftmaticOperation {
    Craftmatic plugin;
    Inventory inventory;

    public UpdateInventoryOperation(Craftmatic plugin, Inventory inventory) {
        this.plugin = plugin;
        this.inventory = inventory;
    }

    @Override
    public void execute() {
        plugin.updateInventory(inventory);
    }
}
