// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Two paired chests seen as one holder. */
public class DoubleChest implements InventoryHolder {
    private final DoubleChestInventory inventory;

    public DoubleChest(DoubleChestInventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() { return inventory; }

    /** The left chest's state (a Chest). */
    public InventoryHolder getLeftSide() { return inventory.getLeftSide().getHolder(); }

    /** The right chest's state (a Chest). */
    public InventoryHolder getRightSide() { return inventory.getRightSide().getHolder(); }

    /** Midway between the two chests' block positions. */
    public Location getLocation() {
        Location l = inventory.getLeftSide().getLocation();
        Location r = inventory.getRightSide().getLocation();
        return new Location(l.getWorld(), (l.getX() + r.getX()) / 2, (l.getY() + r.getY()) / 2, (l.getZ() + r.getZ()) / 2);
    }

    public World getWorld() { return getLocation().getWorld(); }
}
