/*
 * Contract for a block-backed container at a location; lookups return Optional, and an edited
 * snapshot inventory is written back through applySnapshotInventory.
 */
package dev.telsania.craftmatic.containers;

import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.Inventory;

public interface IContainer {
    public Location getLocation();
    public Optional<Block> getBlock();
    public Optional<BlockState> getBlockState();
    public Optional<Inventory> getInventory();
    public Optional<Inventory> getSnapshotInventory();
    public void applySnapshotInventory(Inventory replacementInventory);
    public void updateBlockState();
}
