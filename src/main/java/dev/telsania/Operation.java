/*
 * Wraps deferred plugin actions as small command objects. Each one captures a Craftmatic instance
 * and one target when it is built, and makes its call only when execute runs. This lets work be
 * queued now and carried out later, as OperationMgr does when it drains its queue.
 */
package dev.telsania;

import org.bukkit.Chunk;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class Operation {
    /**
     * It has one abstract method, so a lambda or method reference can also stand in for an
     * operation.
     */
    @FunctionalInterface
    public interface IOperation {
        public void execute();
    }

    public static final class AddChunk implements IOperation {
        private final Craftmatic plugin;
        private final Chunk chunk;

        public AddChunk(Craftmatic plugin, Chunk chunk) {
            this.plugin = plugin;
            this.chunk = chunk;
        }

        @Override
        public void execute() {
            plugin.addCraftingBlocksInChunk(chunk);
        }
    }

    public static final class UpdateInventory implements IOperation {
        private final Craftmatic plugin;
        private final Inventory inventory;

        public UpdateInventory(Craftmatic plugin, Inventory inv) {
            this.plugin = plugin;
            this.inventory = inv;
        }

        @Override
        public void execute() {
            this.plugin.updateInventory(inventory);
        }
    }

    public static final class UpdateItemFrame implements IOperation {
        private final Craftmatic plugin;
        private final ItemFrame itemFrame;

        public UpdateItemFrame(Craftmatic plugin, ItemFrame itemFrame) {
            this.plugin = plugin;
            this.itemFrame = itemFrame;
        }

        @Override
        public void execute() {
            ItemStack item = itemFrame.getItem();
            // The frame's item is read when execute runs, not when the operation was built, so the
            // frame's contents at drain time decide the outcome. A crafting table marks the frame
            // valid, and anything else marks it invalid.
            if (CraftmaticTag.workBenchChoice.test(item)) {
                plugin.setValidItemFrame(itemFrame);
            } else {
                plugin.setInvalidItemFrame(itemFrame);
            }
        }
    }
}
