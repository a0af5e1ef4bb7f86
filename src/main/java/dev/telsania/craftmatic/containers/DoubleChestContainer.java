/*
 * Handles a double chest, whose inventory is shared by both halves. It reaches that inventory
 * through the cached chest state's inventory holder. For snapshots it copies the contents into a
 * separate inventory. It writes contents back by setting the live inventory and then forcing an
 * update of both halves.
 */
package dev.telsania.craftmatic.containers;

import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.inventory.Inventory;

public class DoubleChestContainer extends BaseContainer {
    public DoubleChestContainer(Location at) {
        super(at);
    }

    @Override
    public Optional<Inventory> getInventory() {
        return getDoubleChest().map(c -> c.getInventory());
    }

    @Override
    public Optional<Inventory> getSnapshotInventory() {
        Inventory inventory = getDoubleChest().map(c -> c.getInventory()).orElse(null);
        if (inventory == null) return Optional.empty();
        // This 54-slot inventory has no holder and matches a double chest's size, so storage
        // contents copy slot for slot; editing it leaves the chest untouched until
        // applySnapshotInventory.
        Inventory snapshot = Bukkit.createInventory(null, 54);
        snapshot.setStorageContents(inventory.getStorageContents());
        return Optional.of(snapshot);
    }

    @Override
    public void applySnapshotInventory(Inventory replacementInventory) {
        // A double chest must be present here, since get() throws NoSuchElementException on an
        // empty Optional.
        DoubleChest doubleChest = getDoubleChest().get();
        Inventory inventory = doubleChest.getInventory();
        if (inventory == null) return;

        inventory.setStorageContents(replacementInventory.getStorageContents());
        updateBlockState();
    }

    @Override
    public void updateBlockState() {
        DoubleChest doubleChest = getDoubleChest().get();
        Chest leftChest = (Chest)doubleChest.getLeftSide();
        Block leftChestBlock = leftChest.getBlock();
        // update(true, false) forces the state onto the block and skips physics; the halves are
        // separate blocks, so each is written.
        leftChestBlock.getState().update(true, false);

        Chest rightChest = (Chest)doubleChest.getRightSide();
        Block rightChestBlock = rightChest.getBlock();
        rightChestBlock.getState().update(true, false);
    }

    private Optional<DoubleChest> getDoubleChest() {
        // The cached state must be a Chest whose inventory holder is a DoubleChest for both casts
        // to succeed.
        return getBlockState()
            .map(state -> (Chest)state)
            .map(chest -> chest.getInventory())
            .map(inventory -> (DoubleChest)inventory.getHolder());
    }
}
