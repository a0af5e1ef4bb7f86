/*
 * Queued units of plugin work that an OperationMgr runs a few at a time. AddWorld expands into one
 * AddChunk per loaded chunk, and AddChunk expands into one ReactivateItemFrame per item frame, so
 * a world scan becomes many small steps instead of one long pass. AddNewItemFrame and
 * ResetCraftingBlock are single steps that call straight into the plugin. Each op gets the running
 * manager so it can enqueue follow-up ops.
 */
package dev.telsania.craftmatic;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class Operation {
    @FunctionalInterface
    public interface IOperation { void execute(OperationMgr opMgr); }

    public static final class AddWorld implements IOperation {
        private final Craftmatic plugin;
        private final World world;

        public AddWorld(final Craftmatic plugin, final World world) {
            this.plugin = plugin;
            this.world = world;
        }

        @Override
        public void execute(final OperationMgr operationMgr) {
            // Only enqueues per-chunk ops here rather than reading entities, so each chunk is
            // scanned as its own later step.
            for (final Chunk chunk : this.world.getLoadedChunks()) {
                operationMgr.add(new AddChunk(this.plugin, chunk));
            }
        }
    }

    public static final class AddChunk implements IOperation {
        private final Craftmatic plugin;
        private final Chunk chunk;

        public AddChunk(final Craftmatic plugin, final Chunk chunk) {
            this.plugin = plugin;
            this.chunk = chunk;
        }

        @Override
        public void execute(final OperationMgr operationMgr) {
            // The chunk can unload between being queued and being run, so an unloaded chunk is
            // skipped without reading its entities.
            if (!this.chunk.isLoaded()) return;

            for (final Entity entity : this.chunk.getEntities()) {
                // The type check is what makes the ItemFrame cast below hold; each matching frame
                // gets its own queued op.
                if (entity.getType().equals(EntityType.ITEM_FRAME)) {
                    operationMgr.add(new ReactivateItemFrame(this.plugin, (ItemFrame) entity));
                }
            }
        }
    }

    public static final class AddNewItemFrame implements IOperation {
        private final Craftmatic plugin;
        private final ItemFrame itemFrame;
        private final Player player;

        public AddNewItemFrame(final Craftmatic plugin, final ItemFrame itemFrame,
                                final Player player) {
            this.plugin = plugin;
            this.itemFrame = itemFrame;
            this.player = player;
        }

        @Override
        public void execute(final OperationMgr operationMgr) {
            final ItemStack item = this.itemFrame.getItem();
            // If isActivationItem rejects the framed item, nothing happens and nothing is logged.
            if (this.plugin.isActivationItem(item)) {
                final CraftingBlock craftingBlock = this.plugin.setValidItemFrame(this.itemFrame);
                // The player is used only for this log line.
                this.plugin.info(() -> String.format("%s created crafting block at %s",
                                                     this.player.getName(), craftingBlock));
            }
        }
    }

    public static final class ReactivateItemFrame implements IOperation {
        private final Craftmatic plugin;
        private final ItemFrame itemFrame;

        public ReactivateItemFrame(final Craftmatic plugin, final ItemFrame itemFrame) {
            this.plugin = plugin;
            this.itemFrame = itemFrame;
        }

        @Override
        public void execute(final OperationMgr operationMgr) {
            final ItemStack item = this.itemFrame.getItem();

            // Same check as AddNewItemFrame but with no player and no log output, for frames found
            // by chunk scans.
            if (this.plugin.isActivationItem(item)) {
                this.plugin.setValidItemFrame(this.itemFrame);
            }
        }
    }

    public static final class ResetCraftingBlock implements IOperation {
        private final Craftmatic plugin;
        private final Block block;
    
        public ResetCraftingBlock(final Craftmatic plugin, final Block block) {
            this.plugin = plugin;
            this.block = block;
        }

        @Override
        public void execute(final OperationMgr operationMgr) {
            // Nothing is checked before delegating; the block is handed to the plugin exactly as
            // given.
            this.plugin.resetCraftingBlock(this.block);
        }
    }
}
