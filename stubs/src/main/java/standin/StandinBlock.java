// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import java.util.Objects;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;

public final class StandinBlock implements Block {
    final StandinWorld world;
    final int x, y, z;

    StandinBlock(StandinWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    StandinWorld.Cell cell() { return world.cell(x, y, z); }

    @Override public World getWorld() { return world; }
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public int getZ() { return z; }
    @Override public Location getLocation() { return new Location(world, x, y, z); }
    @Override public Chunk getChunk() { return world.chunkAt(x >> 4, z >> 4); }

    @Override
    public Material getType() {
        StandinWorld.Cell cell = cell();
        return cell == null ? Material.AIR : cell.type;
    }

    @Override
    public void setType(Material type) {
        if (getType() != type) world.place(x, y, z, type, null);
    }

    @Override
    public BlockData getBlockData() {
        StandinWorld.Cell cell = cell();
        return StandinBlockData.of(getType(), cell == null ? null : cell.facing);
    }

    @Override
    public void setBlockData(BlockData data) {
        BlockFace facing = data instanceof Directional ? ((Directional) data).getFacing() : null;
        if (data.getMaterial() != getType()) world.place(x, y, z, data.getMaterial(), facing);
        else if (facing != null) cell().facing = facing;
    }

    @Override
    public BlockState getState() {
        StandinWorld.Cell cell = cell();
        Material type = getType();
        // Only inventory holders and banners get their own kind of state; any other block, a sign
        // included, gets a plain StandinBlockState, where Bukkit returns a Sign state for a sign.
        if (cell != null && cell.inventory != null) {
            if (type == Material.CHEST || type == Material.TRAPPED_CHEST) return new StandinContainer.ChestState(this, cell);
            if (type == Material.DROPPER) return new StandinContainer.DropperState(this, cell);
            return new StandinContainer(this, cell);
        }
        if (cell != null && type.name().endsWith("_BANNER")) return new BannerState(this, type, cell.facing, cell.patterns);
        return new StandinBlockState(this, type, cell == null ? null : cell.facing);
    }

    @Override
    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }

    @Override
    public Block getRelative(int modX, int modY, int modZ) { return new StandinBlock(world, x + modX, y + modY, z + modZ); }

    @Override
    public boolean isBlockPowered() {
        StandinWorld.Cell cell = cell();
        return cell != null && cell.powered;
    }

    /** Air, fluids and blocks one walks through (banners, signs, torches, plants...). */
    @Override
    public boolean isPassable() {
        // Decided by the material's name, where Bukkit checks the block's collision shape, so any
        // block not named here counts as not passable.
        Material type = getType();
        if (type.isAir()) return true;
        String n = type.name();
        return n.equals("WATER") || n.equals("LAVA") || n.endsWith("_BANNER") || n.endsWith("_SIGN") || n.endsWith("TORCH")
                || n.endsWith("_BUTTON") || n.endsWith("_PRESSURE_PLATE") || n.endsWith("_SAPLING") || n.endsWith("RAIL")
                || n.equals("REDSTONE_WIRE") || n.equals("LEVER") || n.endsWith("GRASS") || n.equals("FERN");
    }

    @Override public boolean isEmpty() { return getType().isAir(); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StandinBlock)) return false;
        StandinBlock b = (StandinBlock) o;
        return x == b.x && y == b.y && z == b.z && world.equals(b.world);
    }

    @Override public int hashCode() { return Objects.hash(world, x, y, z); }

    @Override
    public String toString() {
        return "Block{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + "}";
    }
}
