// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.BlockState;

import standin.BannerState;

// Only shields: the item holds a detached banner state (type and patterns).
public class BlockStateMeta extends ItemMeta {
    private BannerState state = new BannerState(Material.WHITE_BANNER);

    public BlockState getBlockState() {
        return state.copy();
    }

    public void setBlockState(BlockState blockState) {
        if (blockState instanceof BannerState banner) {
            state = banner.copy();
        } else if (blockState instanceof Banner banner) {
            BannerState copy = new BannerState(banner.getType());
            copy.setPatterns(banner.getPatterns());
            state = copy;
        } else {
            throw new IllegalArgumentException("Invalid blockState for a shield: " + blockState);
        }
    }

    @Override
    public BlockStateMeta clone() {
        BlockStateMeta copy = (BlockStateMeta) super.clone();
        copy.state = state.copy();
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        BannerState other = ((BlockStateMeta) o).state;
        return state.getType() == other.getType() && state.getPatterns().equals(other.getPatterns());
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Objects.hash(state.getType(), state.getPatterns());
    }

    @Override
    String describe() {
        return "banner=" + state.getType() + " " + state.getPatterns();
    }
}
