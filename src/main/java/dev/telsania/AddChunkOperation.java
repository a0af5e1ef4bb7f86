/*
 * Holds a chunk and, when executed, passes it to the plugin's addCraftingBlocksInChunk so the work
 * can run later.
 */
package dev.telsania;

import org.bukkit.Chunk;

public final class AddChunkOperation implements CraftmaticOperation {
    Craftmatic plugin;
    Chunk chunk;

    public AddChunkOperation(Craftmatic plugin, Chunk chunk) {
        this.plugin = plugin;
        this.chunk = chunk;
    }

    @Override
    public void execute() {
        plugin.addCraftingBlocksInChunk(chunk);
    }
}
