// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.BlockFace;
import org.bukkit.block.banner.Pattern;

/** A banner's state: of a banner block, or detached (as held by a shield's meta). */
public class BannerState extends StandinBlockState implements Banner {
    private List<Pattern> patterns;

    /** A detached banner state: update() changes nothing and returns true. */
    public BannerState(Material type) {
        super(null, type, null);
        this.patterns = new ArrayList<>();
    }

    BannerState(StandinBlock block, Material type, BlockFace facing, List<Pattern> patterns) {
        super(block, type, facing);
        this.patterns = new ArrayList<>(patterns);
    }

    /** A detached copy. */
    public BannerState copy() {
        BannerState copy = new BannerState(type);
        copy.patterns = new ArrayList<>(patterns);
        return copy;
    }

    /** From the material's name: WHITE_BANNER and WHITE_WALL_BANNER give WHITE. */
    @Override
    public DyeColor getBaseColor() {
        String name = type.name();
        int end = name.endsWith("_WALL_BANNER") ? name.length() - "_WALL_BANNER".length() : name.lastIndexOf("_BANNER");
        if (end <= 0) throw new IllegalStateException(type + " is not a banner");
        return DyeColor.valueOf(name.substring(0, end));
    }

    @Override public List<Pattern> getPatterns() { return new ArrayList<>(patterns); }
    @Override public void setPatterns(List<Pattern> patterns) { this.patterns = new ArrayList<>(patterns); }

    @Override
    void applyTo(StandinWorld.Cell cell) { cell.patterns = new ArrayList<>(patterns); }

    /** Placed states: by position. Detached ones: by type and patterns. */
    @Override
    public boolean equals(Object o) {
        if (block != null) return super.equals(o);
        if (!(o instanceof BannerState)) return false;
        BannerState b = (BannerState) o;
        return b.block == null && type == b.type && patterns.equals(b.patterns);
    }

    @Override public int hashCode() { return block != null ? super.hashCode() : Objects.hash(type, patterns); }

    @Override public String toString() { return super.toString() + patterns; }
}
