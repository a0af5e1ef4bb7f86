// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import org.bukkit.Location;
import org.bukkit.block.DoubleChest;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** The live view over two paired chests' inventories: left half's slots first. */
public final class StandinDoubleChestInventory extends AbstractInventory implements DoubleChestInventory {
    final StandinInventory left, right;
    private final DoubleChest holder;

    StandinDoubleChestInventory(StandinInventory left, StandinInventory right) {
        this.left = left;
        this.right = right;
        this.holder = new DoubleChest(this);
    }

    @Override
    protected ItemStack raw(int index) {
        return index < left.getSize() ? left.raw(index) : right.raw(index - left.getSize());
    }

    @Override
    protected void put(int index, ItemStack item) {
        if (index < left.getSize()) left.put(index, item);
        else right.put(index - left.getSize(), item);
    }

    @Override public int getSize() { return left.getSize() + right.getSize(); }
    @Override public InventoryType getType() { return InventoryType.CHEST; }
    @Override public DoubleChest getHolder() { return holder; }
    @Override public Location getLocation() { return holder.getLocation(); }
    @Override public Inventory getLeftSide() { return left; }
    @Override public Inventory getRightSide() { return right; }
}
