/*
 * Groups the operations that the plugin queues on OperationMgr. Each class stores its arguments in
 * final fields when built and acts only when execute runs later. Discovery cascades: AddWorld
 * passes each loaded chunk to plugin.queueChunkLoadOp, and AddChunk queues a ReactivateItemFrame
 * for each item frame. ReactivateItemFrame checks the frame's item before activating it. The
 * remaining classes pass a single action to the plugin or the crafting block: re-reading a
 * dropper's pattern, resetting a block, or marking one for deletion.
 */
package dev.telsania.craftmatic.operations;

import dev.telsania.craftmatic.CraftingBlock;
import dev.telsania.craftmatic.Craftmatic;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Serves only as a holder; the nested classes are static, so they need no Operation instance.
 */
public final class Operation {

    /**
     * Queue a chunk load operation for every loaded chunk in the world.
     */
    public static final class AddWorld implements IOperation {
        private final Craftmatic plugin;
        private final World world;

        public AddWorld(Craftmatic plugin, World world) {
            this.plugin = plugin;
            this.world = world;
        }

        public void execute(OperationMgr operationMgr) {
            plugin.debug(() -> String.format("AddWorld(%s)", world.getName()));
            // Only chunks loaded at the moment execute runs are visited, not those loaded when the
            // operation was created.
            for (Chunk chunk : world.getLoadedChunks()) {
                plugin.queueChunkLoadOp(chunk);
            }
        }
    }


    /**
     * Queue reactivation of every item frame in a loaded chunk.
     * */
    public static final class AddChunk implements IOperation {
        private final Craftmatic plugin;
        private final Chunk chunk;

        public AddChunk(Craftmatic plugin, Chunk chunk) {
            this.plugin = plugin;
            this.chunk = chunk;
        }

        public void execute(OperationMgr operationMgr) {
            // The chunk may have unloaded between queueing and this run; it is then skipped with a
            // debug message.
            if (!chunk.isLoaded()) {
                plugin.debug(() -> String.format("AddChunk(%s(%d,%d)): not loaded", chunk.getWorld().getName(), chunk.getX(), chunk.getZ()));
                return;
            }

            Entity[] entities = chunk.getEntities();
            plugin.debug(() -> String.format("AddChunk(%s(%d,%d)): %d", chunk.getWorld().getName(), chunk.getX(), chunk.getZ(), entities.length));

            for (Entity entity : entities) {
                // Only item frames count, and each is queued rather than handled inline, so its
                // item is checked on a later execute call of the manager.
                if (!entity.getType().equals(EntityType.ITEM_FRAME)) continue;

                operationMgr.add(new ReactivateItemFrame(plugin, (ItemFrame)entity));
            }
        }
    }


    /**
     * Re-read the pattern of the crafting block whose dropper holds this inventory.
     * */
    public static final class UpdateInventory implements IOperation {
        private final Craftmatic plugin;
        private final Inventory inventory;

        public UpdateInventory(final Craftmatic plugin, final Inventory inventory) {
            this.plugin = plugin;
            this.inventory = inventory;
        }

        @Override
        public void execute(final OperationMgr operationMgr) {
            // The inventory reference was captured at construction, so the plugin reads its
            // contents as they are now, not as they were when queued.
            this.plugin.updateInventory(this.inventory);
        }
    }


    /**
     * Activate a crafting block when a player places the activation
     * item in a frame.
     * */
    public static final class AddNewItemFrame implements IOperation {
        private final Craftmatic plugin;
        private final ItemFrame itemFrame;
        private final Player player;
        
        public AddNewItemFrame(Craftmatic plugin, ItemFrame itemFrame, Player player) {
            this.plugin = plugin;
            this.itemFrame = itemFrame;
            this.player = player;
        }

        public void execute(OperationMgr operationMgr) {
            ItemStack item = itemFrame.getItem();

            // The frame's item is read when execute runs, so if it was swapped out before then, no
            // crafting block is created.
            if (plugin.isActivationItem(item)) {
                CraftingBlock craftingBlock = plugin.setValidItemFrame(itemFrame);
                // Logged at info with the player's name, unlike ReactivateItemFrame, which logs
                // nothing.
                plugin.info(() -> String.format("%s created crafting block at %s", player.getName(), craftingBlock));
            }
        }
    }


    /**
     * Reactivate the crafting block of an item frame that holds the
     * activation item.
     * */
    public static final class ReactivateItemFrame implements IOperation {
        private final Craftmatic plugin;
        private final ItemFrame itemFrame;

        public ReactivateItemFrame(Craftmatic plugin, ItemFrame itemFrame) {
            this.plugin = plugin;
            this.itemFrame = itemFrame;
        }

        public void execute(OperationMgr operationMgr) {
            ItemStack item = itemFrame.getItem();
            // Uses the same activation check as AddNewItemFrame, but with no player and no log
            // line.
            if (plugin.isActivationItem(item))
                plugin.setValidItemFrame(itemFrame);
        }
    }


    /**
     * Restore the crafting block at the specified location.
     * */
    public static final class ResetCraftingBlock implements IOperation {
        private final Craftmatic plugin;
        private final Block block;

        public ResetCraftingBlock(Craftmatic plugin, Block block) {
            this.plugin = plugin;
            this.block = block;
        }

        public void execute(OperationMgr operationMgr) {
            // All reset work happens in the plugin; this class only defers the call to a queued
            // run.
            plugin.resetCraftingBlock(block);
        }
    }


    /**
     * Mark a crafting block for deletion.
     * */
    public static final class UnloadCraftingBlock implements IOperation {
        private final Craftmatic plugin;
        private final CraftingBlock block;

        public UnloadCraftingBlock(Craftmatic plugin, CraftingBlock block) {
            this.plugin = plugin;
            this.block = block;
        }

        public void execute(OperationMgr operationMgr) {
            plugin.debug(() -> String.format("Marking Crafting Block %s", block));
            // Only sets the deletion mark; this operation removes nothing itself.
            block.markForDeletion();
        }
    }
}
