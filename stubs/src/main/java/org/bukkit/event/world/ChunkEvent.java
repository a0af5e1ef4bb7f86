// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.event.Event;

public abstract class ChunkEvent extends Event {
    protected final Chunk chunk;

    protected ChunkEvent(Chunk chunk) { this.chunk = chunk; }

    public Chunk getChunk() { return chunk; }
    public World getWorld() { return chunk.getWorld(); }
}
