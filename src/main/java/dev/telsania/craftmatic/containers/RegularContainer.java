package dev.telsania.craftmatic.containers;

import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.block.Container;
import org.bukkit.inventory.Inventory;

/**
 * Any single block whose state is a Container.
 */
public class RegularContainer extends BaseContainer {
    public RegularContainer(Location at) {
        super(at);
    }

    @Override
    public Optional<Inventory> getInventory() {
        return getContainer().map(c -> c.getInventory());
    }

    @Override
    public Optional<Inventory> getSnapshotInventory() {
        return getContainer().map(c -> c.getSnapshotInventory());
    }

    @Override
    public void applySnapshotInventory(Inventory replacementInventory) {
        // The contents go into the cached state's snapshot, which updateBlockState then writes to
        // the block. Does nothing when no inventory is found at the location.
        Optional<Inventory> inventory = getSnapshotInventory();
        if (inventory.isEmpty()) return;

        inventory.get().setStorageContents(replacementInventory.getStorageContents());
        updateBlockState();
    }

    @Override
    public void updateBlockState() {
        // Forces the cached state back onto the block without applying physics.
        getBlockState().get().update(true, false);
    }

    private Optional<Container> getContainer() {
        return getBlockState()
            .map(state -> (Container)state);
    }
}
