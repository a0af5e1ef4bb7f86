// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/** A position in a world; blocks are equal when world and position are. */
public interface Block {
    World getWorld();
    int getX();
    int getY();
    int getZ();
    /** A new Location each call. */
    Location getLocation();
    Chunk getChunk();
    Material getType();
    /** Changes the type; a different type gets a fresh state (an empty inventory for containers). */
    void setType(Material type);
    BlockData getBlockData();
    void setBlockData(BlockData data);
    /** A new snapshot each call. */
    BlockState getState();
    Block getRelative(BlockFace face);
    Block getRelative(int modX, int modY, int modZ);
    boolean isBlockPowered();
    boolean isPassable();
    boolean isEmpty();
}
