/*
 * Abstract base for containers found by a world location. It looks up the block and its
 * inventory-holding block state on first request and caches each as an Optional in a field.
 * Subclasses supply inventory access, snapshots and write-back on top of these cached lookups. The
 * cached block state is a snapshot taken on the first call, and every later call on the same
 * instance reuses it.
 */
package dev.telsania.craftmatic.containers;

import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class BaseContainer implements IContainer {
    private final Location at;
    /**
     * A null field means the lookup has not run yet, which is different from Optional.empty(),
     * meaning the lookup ran and found nothing.
     */
    private Optional<Block> block = null;
    private Optional<BlockState> blockState = null;
    private Optional<Container> container = null;
    private Optional<Inventory> inventory = null;

    public BaseContainer(Location at) {
        this.at = at;
    }

    public Location getLocation() { return at; }

    /**
     * Returns the block at the location, if one exists.
     * The result is cached after the first lookup.
     * */
    @Override
    public Optional<Block> getBlock() {
        if (block == null)
            block = fetchBlock(getLocation());

        return block;
    }

    @Override
    public Optional<BlockState> getBlockState() {
        // fetchBlockState can return null, and map turns that into an empty Optional, so a block
        // whose state is not an InventoryHolder caches as empty.
        if (blockState == null)
            blockState = getBlock().map(b -> fetchBlockState(b));

        return blockState;
    }

    @Override
    public abstract Optional<Inventory> getInventory();

    @Override
    public abstract Optional<Inventory> getSnapshotInventory();

    @Override
    public abstract void applySnapshotInventory(Inventory replacementInventory);

    @Override
    public abstract void updateBlockState();

    protected Optional<Block> fetchBlock(Location at) {
        if (at == null)
            return Optional.empty();

        Block block = at.getBlock();
        if (block == null) return Optional.empty();
        return Optional.of(block);
    }

    /**
     * Some blocks have a BlockState but are not an InventoryHolder,
     * for example, EnderChest. In that case, return null.
     * */
    protected BlockState fetchBlockState(Block block) {
        // Passable blocks return null without their state ever being read.
        if (block == null || block.isPassable())
            return null;

        BlockState blockState = block.getState();
        if (!(blockState instanceof InventoryHolder)) return null;
        return blockState;
    }
}
