// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

/** An item frame in block (x, y, z), facing away from the block it hangs on. */
public final class StandinItemFrame implements ItemFrame {
    private final StandinWorld world;
    final int x, y, z;
    private final BlockFace facing;
    private ItemStack item;
    private boolean visible = true;
    private Rotation rotation = Rotation.NONE;
    private boolean removed;

    /**
     * Nothing checks the block the frame hangs on; in the game, a frame without support breaks
     * off.
     */
    StandinItemFrame(StandinWorld world, int x, int y, int z, BlockFace facing) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.facing = facing;
    }

    @Override public EntityType getType() { return EntityType.ITEM_FRAME; }
    /** The centre of the frame's block. */
    @Override public Location getLocation() { return new Location(world, x + 0.5, y + 0.5, z + 0.5); }
    @Override public World getWorld() { return world; }
    @Override public boolean isValid() { return !removed && world.isChunkLoaded(x >> 4, z >> 4); }

    @Override
    public void remove() {
        removed = true;
        world.frames.remove(this);
    }

    @Override public BlockFace getAttachedFace() { return facing.getOppositeFace(); }
    @Override public BlockFace getFacing() { return facing; }

    @Override public ItemStack getItem() { return item == null ? new ItemStack(Material.AIR) : item.clone(); }

    @Override
    public void setItem(ItemStack item) {
        if (item == null || item.getType().isAir()) {
            this.item = null;
        } else {
            this.item = item.clone();
            this.item.setAmount(1);
        }
    }

    @Override public boolean isVisible() { return visible; }
    @Override public void setVisible(boolean visible) { this.visible = visible; }
    @Override public Rotation getRotation() { return rotation; }
    @Override public void setRotation(Rotation rotation) { this.rotation = rotation; }

    @Override
    public String toString() {
        return "ItemFrame{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",facing=" + facing + ",item=" + item + "}";
    }
}
