// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.entity;

import org.bukkit.block.BlockFace;

public interface Hanging extends Entity {
    /** The face pointing from this entity to the block it hangs on. */
    BlockFace getAttachedFace();
    /** The direction this entity faces (away from the block it hangs on). */
    BlockFace getFacing();
}
