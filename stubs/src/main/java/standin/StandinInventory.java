// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** An inventory of its own slots: a block's (holder: a fresh state of the block), a snapshot, or a custom one. */
public class StandinInventory extends AbstractInventory {
    private final InventoryType type;
    private final ItemStack[] items;
    private final InventoryHolder holder;
    final StandinBlock block;
    private final Location location;

    StandinInventory(InventoryType type, int size, InventoryHolder holder, StandinBlock block, Location location) {
        this.type = type;
        this.items = new ItemStack[size];
        this.holder = holder;
        this.block = block;
        this.location = location;
    }

    /** A detached copy with the same type, size and location, held by holder. */
    StandinInventory copy(InventoryHolder holder) {
        StandinInventory copy = new StandinInventory(type, items.length, holder, null, location);
        copy.copyFrom(this);
        return copy;
    }

    /** Replaces the slots with copies of other's. */
    void copyFrom(AbstractInventory other) {
        for (int i = 0; i < items.length; i++) {
            ItemStack item = i < other.getSize() ? other.raw(i) : null;
            items[i] = empty(item) ? null : item.clone();
        }
    }

    @Override protected ItemStack raw(int index) { return items[index]; }
    @Override protected void put(int index, ItemStack item) { items[index] = item; }
    @Override public int getSize() { return items.length; }
    @Override public InventoryType getType() { return type; }
    @Override public Location getLocation() { return location == null ? null : location.clone(); }

    @Override
    public InventoryHolder getHolder() {
        if (block == null) return holder;
        BlockState state = block.getState();
        return state instanceof InventoryHolder ? (InventoryHolder) state : null;
    }
}
