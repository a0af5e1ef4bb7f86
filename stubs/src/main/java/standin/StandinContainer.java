// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.Container;
import org.bukkit.block.Dropper;
import org.bukkit.inventory.Inventory;

/** State of a block with an inventory: getInventory is the block's live inventory, getSnapshotInventory a copy. */
public class StandinContainer extends StandinBlockState implements Container {
    protected final StandinWorld.Cell cell;
    private final StandinInventory snapshot;
    private String customName;

    StandinContainer(StandinBlock block, StandinWorld.Cell cell) {
        super(block, cell.type, cell.facing);
        this.cell = cell;
        this.customName = cell.customName;
        this.snapshot = cell.inventory.copy(this);
    }

    @Override public Inventory getInventory() { return cell.inventory; }
    @Override public Inventory getSnapshotInventory() { return snapshot; }
    @Override public String getCustomName() { return customName; }
    @Override public void setCustomName(String name) { this.customName = name; }

    @Override
    void applyTo(StandinWorld.Cell target) {
        if (target.inventory != null) target.inventory.copyFrom(snapshot);
        target.customName = customName;
    }

    public static final class DropperState extends StandinContainer implements Dropper {
        DropperState(StandinBlock block, StandinWorld.Cell cell) { super(block, cell); }
    }

    public static final class ChestState extends StandinContainer implements Chest {
        ChestState(StandinBlock block, StandinWorld.Cell cell) { super(block, cell); }

        /** The DoubleChestInventory when paired, else this chest's own. */
        @Override
        public Inventory getInventory() { return cell.doubleChest != null ? cell.doubleChest : cell.inventory; }

        @Override
        public Inventory getBlockInventory() { return cell.inventory; }
    }

    static boolean isChest(Material type) { return type == Material.CHEST || type == Material.TRAPPED_CHEST; }
}
