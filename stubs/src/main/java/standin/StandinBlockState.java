// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.material.MaterialData;

/** A snapshot of a block (or a detached state when block is null); equal by world and position. */
public class StandinBlockState implements BlockState {
    protected final StandinBlock block;
    protected Material type;
    protected BlockFace facing;

    StandinBlockState(StandinBlock block, Material type, BlockFace facing) {
        this.block = block;
        this.type = type;
        this.facing = facing;
    }

    @Override
    public Block getBlock() {
        if (block == null) throw new IllegalStateException("This BlockState has not been placed");
        return block;
    }

    @Override public Material getType() { return type; }

    @Override
    public void setType(Material type) {
        // Keeps the old facing when the new type has one; Bukkit's setType resets the data to the
        // new type's defaults.
        BlockFace def = StandinWorld.defaultFacing(type);
        this.facing = def == null ? null : (facing != null ? facing : def);
        this.type = type;
    }

    @Override public BlockData getBlockData() { return StandinBlockData.of(type, facing); }

    @Override
    public void setBlockData(BlockData data) {
        type = data.getMaterial();
        facing = data instanceof Directional ? ((Directional) data).getFacing() : null;
    }

    @Override public MaterialData getData() { return new MaterialData(type); }
    @Override public void setData(MaterialData data) { setType(data.getItemType()); }

    @Override public Location getLocation() { return getBlock().getLocation(); }
    @Override public int getX() { return getBlock().getX(); }
    @Override public int getY() { return getBlock().getY(); }
    @Override public int getZ() { return getBlock().getZ(); }
    @Override public Chunk getChunk() { return getBlock().getChunk(); }
    @Override public World getWorld() { return getBlock().getWorld(); }
    @Override public boolean isPlaced() { return block != null; }

    @Override public boolean update() { return update(false, true); }
    @Override public boolean update(boolean force) { return update(force, true); }

    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        // applyPhysics is never read, so an update here runs no physics as Bukkit would.
        if (block == null) return true;
        StandinWorld.Cell cell = block.cell();
        Material current = cell == null ? Material.AIR : cell.type;
        if (current != type) {
            if (!force) return false;
            cell = block.world.place(block.x, block.y, block.z, type, facing);
        } else if (cell == null) {
            return true;
        } else if (facing != null) {
            cell.facing = facing;
        }
        applyTo(cell);
        return true;
    }

    /** Writes what this kind of state carries (inventory, name, patterns) to the block. */
    void applyTo(StandinWorld.Cell cell) {}

    @Override
    public boolean equals(Object o) {
        // Compares position only, so two snapshots of one block with different types are equal;
        // Bukkit's CraftBlockState also compares block data.
        if (this == o) return true;
        return o instanceof StandinBlockState && block != null && block.equals(((StandinBlockState) o).block);
    }

    @Override public int hashCode() { return block == null ? System.identityHashCode(this) : block.hashCode(); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type
                + (block == null ? "" : ",world=" + block.world.getName() + ",x=" + block.x + ",y=" + block.y + ",z=" + block.z) + "}";
    }
}
