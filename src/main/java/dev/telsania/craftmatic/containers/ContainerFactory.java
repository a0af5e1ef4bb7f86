package dev.telsania.craftmatic.containers;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.inventory.DoubleChestInventory;

/**
 * Picks the IContainer kind for the block at a location.
 */
public final class ContainerFactory {

    /**
     * A chest that is one half of a double chest gets a DoubleChestContainer; any other block a
     * RegularContainer, which is empty where the block holds no inventory.
     */
    public static IContainer get(Location at) {
        BlockState blockState = at.getBlock().getState();
        if (blockState instanceof Chest chest && chest.getInventory() instanceof DoubleChestInventory)
            return new DoubleChestContainer(at);

        return new RegularContainer(at);
    }
}
