// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;

/**
 * Carries only a material and, in Facing, a direction, where Bukkit's BlockData holds every
 * property of the block's state.
 */
public class StandinBlockData implements BlockData {
    private final Material material;

    StandinBlockData(Material material) { this.material = material; }

    /** Directional data when there is a facing. */
    static StandinBlockData of(Material material, BlockFace facing) {
        return facing == null ? new StandinBlockData(material) : new Facing(material, facing);
    }

    @Override public Material getMaterial() { return material; }
    @Override public StandinBlockData clone() { return new StandinBlockData(material); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((StandinBlockData) o).material == material; }
    @Override public int hashCode() { return material.hashCode(); }
    @Override public String toString() { return "BlockData{" + material + "}"; }

    public static final class Facing extends StandinBlockData implements Directional {
        private BlockFace facing;

        Facing(Material material, BlockFace facing) {
            super(material);
            this.facing = facing;
        }

        @Override public BlockFace getFacing() { return facing; }

        @Override
        public void setFacing(BlockFace facing) {
            // Only null and SELF are refused; Bukkit also refuses any face outside getFaces().
            if (facing == null || facing == BlockFace.SELF) throw new IllegalArgumentException("Invalid face: " + facing);
            this.facing = facing;
        }

        @Override public Facing clone() { return new Facing(getMaterial(), facing); }
        @Override public boolean equals(Object o) { return super.equals(o) && ((Facing) o).facing == facing; }
        @Override public int hashCode() { return 31 * super.hashCode() + facing.hashCode(); }
        @Override public String toString() { return "BlockData{" + getMaterial() + ",facing=" + facing + "}"; }
    }
}
