// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.banner.Pattern;
import org.bukkit.entity.Entity;
import org.bukkit.event.inventory.InventoryType;

/** A world: the blocks that were set (everything else is AIR), its chunks and its item frames. */
public final class StandinWorld implements World {
    /** What the world keeps for one block position. */
    static final class Cell {
        final Material type;
        BlockFace facing;
        boolean powered;
        StandinInventory inventory;
        String customName;
        List<Pattern> patterns = new ArrayList<>();
        StandinDoubleChestInventory doubleChest;

        Cell(Material type) { this.type = type; }
    }

    private record Pos(int x, int y, int z) {}

    private final String name;
    private final Map<Pos, Cell> cells = new HashMap<>();
    private final Map<Long, StandinChunk> chunks = new LinkedHashMap<>();
    final List<StandinItemFrame> frames = new ArrayList<>();

    StandinWorld(String name) { this.name = name; }

    Cell cell(int x, int y, int z) { return cells.get(new Pos(x, y, z)); }

    /** Puts a fresh block (new state, empty inventory) at the position; it stays powered if it was. */
    Cell place(int x, int y, int z, Material type, BlockFace facing) {
        Pos pos = new Pos(x, y, z);
        Cell old = cells.get(pos);
        if (old != null) unpair(old);
        Cell cell = new Cell(type);
        cell.powered = old != null && old.powered;
        cell.facing = facing != null ? facing : defaultFacing(type);
        InventoryType inventoryType = inventoryType(type);
        if (inventoryType != null) {
            StandinBlock block = new StandinBlock(this, x, y, z);
            cell.inventory = new StandinInventory(inventoryType, inventoryType.getDefaultSize(), null, block, block.getLocation());
        }
        cells.put(pos, cell);
        chunkAt(x >> 4, z >> 4);
        return cell;
    }

    void pair(StandinBlock left, StandinBlock right) {
        Cell l = cell(left.x, left.y, left.z), r = cell(right.x, right.y, right.z);
        unpair(l);
        unpair(r);
        StandinDoubleChestInventory inventory = new StandinDoubleChestInventory(l.inventory, r.inventory);
        l.doubleChest = inventory;
        r.doubleChest = inventory;
    }

    private void unpair(Cell cell) {
        StandinDoubleChestInventory inventory = cell.doubleChest;
        if (inventory == null) return;
        for (StandinInventory half : new StandinInventory[] { inventory.left, inventory.right }) {
            Cell other = cell(half.block.x, half.block.y, half.block.z);
            if (other != null && other.doubleChest == inventory) other.doubleChest = null;
        }
        cell.doubleChest = null;
    }

    static InventoryType inventoryType(Material type) {
        switch (type) {
            case DROPPER: return InventoryType.DROPPER;
            case DISPENSER: return InventoryType.DISPENSER;
            case CHEST: case TRAPPED_CHEST: return InventoryType.CHEST;
            case BARREL: return InventoryType.BARREL;
            case HOPPER: return InventoryType.HOPPER;
            default: return null;
        }
    }

    /** The facing a newly placed block of that type has, or null for a block without one. */
    static BlockFace defaultFacing(Material type) {
        switch (type) {
            case DROPPER: case DISPENSER: case CHEST: case TRAPPED_CHEST: return BlockFace.NORTH;
            case BARREL: return BlockFace.UP;
            case HOPPER: return BlockFace.DOWN;
            default: return type.name().endsWith("_WALL_BANNER") ? BlockFace.NORTH : null;
        }
    }

    StandinChunk chunkAt(int cx, int cz) {
        return chunks.computeIfAbsent(((long) cx << 32) ^ (cz & 0xffffffffL), k -> new StandinChunk(this, cx, cz));
    }

    @Override public String getName() { return name; }
    @Override public Block getBlockAt(int x, int y, int z) { return new StandinBlock(this, x, y, z); }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override public Chunk getChunkAt(int x, int z) { return chunkAt(x, z); }

    @Override
    public boolean isChunkLoaded(int x, int z) {
        StandinChunk chunk = chunks.get(((long) x << 32) ^ (z & 0xffffffffL));
        return chunk != null && chunk.loaded;
    }

    @Override
    public Chunk[] getLoadedChunks() {
        return chunks.values().stream().filter(c -> c.loaded).toArray(Chunk[]::new);
    }

    /**
     * Returns only the item frames added to this world, as a new list, unlike Bukkit, whose
     * getEntities returns every entity in the world, players and mobs included.
     */
    @Override
    public List<Entity> getEntities() { return new ArrayList<>(frames); }

    @Override public boolean equals(Object o) { return o instanceof World && name.equals(((World) o).getName()); }
    @Override public int hashCode() { return name.hashCode(); }
    @Override public String toString() { return "World{name=" + name + "}"; }
}
