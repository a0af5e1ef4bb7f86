/*
 * Turns server events about chunks, dropper inventories, item frames and dispensing into work for
 * the plugin, mostly by calling its queue methods rather than acting at once. Most handlers run at
 * MONITOR priority and only observe the event. The dispense handler runs at HIGHEST and cancels
 * dispensing from droppers the plugin knows as crafting blocks. Chunk unloads are matched by
 * scanning every crafting block the plugin holds.
 */
package dev.telsania.craftmatic;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.Inventory;

/**
 * Listener class for processing game events we care about
 */
public final
class CraftmaticListener implements Listener {

	Logger logger;
	Craftmatic plugin;

	public
	CraftmaticListener(final Craftmatic plugin, final Logger logger) {

		this.logger = logger;
		this.plugin = plugin;

	}

	/**
	 * Event handler for chunk load
	 *
	 * Queues the crafting blocks of an existing chunk when it is loaded
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public
	void onChunkLoad(ChunkLoadEvent e) {

		// Only chunks that already existed are queued. Newly generated ones return here.
		if (e.isNewChunk()) return;

		plugin.queueChunkLoadOp(e.getChunk());

	}

	/**
	 * Event handler for chunk unload
	 *
	 * Queues the unloading of the crafting blocks in the chunk
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public
	void onChunkUnload(ChunkUnloadEvent e) {

		final Chunk chunk = e.getChunk();

		// Each crafting block is checked by world and chunk coordinates, so the cost grows with
		// the number of crafting blocks held.
		for (CraftingBlock craftingBlock : plugin.getCraftingBlocks())
			if (craftingBlock.isInChunk(chunk.getWorld(), chunk.getX(), chunk.getZ()))
				plugin.queueCraftingBlockUnload(craftingBlock);

	}

	@EventHandler(priority = EventPriority.MONITOR)
	public
	void onInventoryClose(InventoryCloseEvent e) {

		final Inventory inventory = e.getInventory();

		// Every dropper inventory that closes is queued, without checking here whether it belongs
		// to a crafting block.
		if (inventory.getType().equals(InventoryType.DROPPER)) {

			// The supplier form builds the message only when FINER logging is enabled.
			logger.log(Level.FINER, () -> "Dropper inventory accessed.");
			plugin.queueCraftingBlockInventoryUpdate(inventory);

		}

	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public
	void onHangingBreak(HangingBreakEvent e) {

		final Entity entity = e.getEntity();

		if (entity.getType().equals(EntityType.ITEM_FRAME)) {

			logger.log(Level.FINER, () -> "Item frame broken");
			final ItemFrame itemFrame = (ItemFrame) e.getEntity();
			// The frame sits in its own block. Stepping toward the attached face gives the block
			// it hangs on, and that block is queued for reset.
			final Block attachedBlock = itemFrame.getLocation().getBlock()
				.getRelative(itemFrame.getAttachedFace());
			this.plugin.queueCraftingBlockReset(attachedBlock);

		}

	}

	@EventHandler(priority = EventPriority.MONITOR)
	public
	void onEntityInteract(PlayerInteractEntityEvent e) {

		final Entity entity = e.getRightClicked();

		// Unlike the hanging break handler, this one has no ignoreCancelled, so cancelled
		// interactions still queue an update.
		if (entity.getType().equals(EntityType.ITEM_FRAME)) {

			final ItemFrame itemFrame = (ItemFrame) entity;
			plugin.queueCraftingBlockItemFrameUpdate(itemFrame, e.getPlayer());

		}

	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public
	void onBlockDispense(BlockDispenseEvent e) {

		final Block block = e.getBlock();

		if (!block.getType().equals(Material.DROPPER)) { return; }

		// Droppers that are not known crafting blocks dispense normally.
		if (this.plugin.isKnownCraftingBlock(block)) {

			logger.log(Level.FINE, () -> String.format("Canceled craftingBlock BlockDispenseEvent %s", block.getLocation()));
			e.setCancelled(true);

		}

	}

}
