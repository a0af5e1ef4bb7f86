// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;

/** A captured state of a block; it does not follow later changes of the block. */
public interface BlockState {
    Block getBlock();
    Material getType();
    void setType(Material type);
    BlockData getBlockData();
    void setBlockData(BlockData data);
    MaterialData getData();
    /** Sets the type of this state from data's item type. */
    void setData(MaterialData data);
    Location getLocation();
    int getX();
    int getY();
    int getZ();
    Chunk getChunk();
    World getWorld();
    boolean isPlaced();
    boolean update();
    boolean update(boolean force);
    /** Writes this state to its block; false without force when the block's type changed meanwhile. */
    boolean update(boolean force, boolean applyPhysics);
}
