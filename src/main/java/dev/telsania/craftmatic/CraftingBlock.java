package dev.telsania.craftmatic;

import dev.telsania.craftmatic.containers.ContainerFactory;
import dev.telsania.craftmatic.containers.IContainer;
import dev.telsania.craftmatic.loggers.ILogger;
import dev.telsania.craftmatic.recipes.CraftmaticRecipeContext;
import dev.telsania.craftmatic.recipes.IRecipeResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Nameable;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Container;
import org.bukkit.block.Dropper;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A CraftingBlock pairs an ItemFrame with the Dropper behind it. It caches the dropper's chunk,
 * its facing and the source and destination locations next to it, and rebuilds the recipe when the
 * hash code of the dropper's contents changes.
 */
public class CraftingBlock {

	// The default CraftingBlock validity check
	private static final Function<ItemStack, Boolean> defaultIsValidFn =
			(frame) -> true;

	// The function used to check CraftingBlock validity
	private static Function<ItemStack, Boolean> isValidFn = defaultIsValidFn;

	// Remove the user-defined validity check
	public static void clearValidCheck() {
		isValidFn = defaultIsValidFn;
	}

	// Override the default validity check
	public static void setValidCheck(Function<ItemStack, Boolean> isValid) {
		// The check is static, so it applies to every CraftingBlock at once. It receives the
		// frame's item and must not return null, since isValid unboxes the result.
		isValidFn = isValid;
	}

	// Check if an entity represents a valid CraftingBlock.
	public static boolean isValid(Entity entity) {

		// Ensure the ItemFrame entity is valid.
		if (!entity.isValid())
			return false;

		// Check if the entity is an ItemFrame.
		if (!entity.getType().equals(EntityType.ITEM_FRAME))
			return false;

		// Check if the ItemFrame contains a valid key item.
		ItemFrame itemFrame = (ItemFrame)entity;
		// The cast above depends on the ITEM_FRAME type check. A rejected key item ends the test
		// before the attached block is looked up.
		if (!isValidFn.apply(itemFrame.getItem()))
			return false;

		// Check if the ItemFrame is attached to a dropper.
		Location itemFrameLocation = itemFrame.getLocation();
		// getAttachedFace points from the frame toward the block it hangs on. A frame hung on the
		// north side of a dropper reports SOUTH, and getRelative(SOUTH) lands on the dropper.
		Block attachedBlock = itemFrameLocation.getBlock()
			.getRelative(itemFrame.getAttachedFace());
		if (!attachedBlock.getType().equals(Material.DROPPER))
			return false;

		// We have a valid CraftingBlock found in-world.
		return true;
	}

	private Craftmatic plugin;
	private ILogger logger;

	// All recipes and recipe matches are handled by the RecipeMgr.
	private CraftmaticRecipeMgr recipeMgr;

	// A CraftingBlock is represented by an ItemFrame and a Dropper.
	private ItemFrame itemFrame;
	private Dropper dropper;

	// Cached orientation and locations for this CraftingBlock.
	private BlockFace facing;
	private Location dstLocation;
	private Location srcLocation;

	// The most recent inventory hashcode.
	private int inventoryHashCode;

	// The recipe context for the current dropper contents.
	private CraftmaticRecipeContext recipe;

	private int itemsCrafted = 0;
	private long lastTick = 0;
	private boolean isMarkedForDeletion = false;
	/**
	 * The chunk is cached at construction, so isInChunk works from stored coordinates without
	 * touching the world.
	 */
	private World chunkWorld;
	private int chunkX;
	private int chunkZ;

	// The destination and source containers adjacent to this CraftingBlock.
	private IContainer dstContainer = null;
	/**
	 * These are filled on first use by getSrcContainer and getDstContainer and cleared by
	 * setLastTick. Each side is therefore looked up at most once per tick.
	 */
	private IContainer srcContainer = null;

	public CraftingBlock(
		Craftmatic plugin,
		ItemFrame itemFrame,
		CraftmaticRecipeMgr recipeMgr)
	{
		this.plugin = plugin;
		this.recipeMgr = recipeMgr;
		this.itemFrame = itemFrame;
		logger = plugin.getILogger();

		Block attachedBlock = itemFrame.getLocation().getBlock()
			.getRelative(itemFrame.getAttachedFace());
		BlockState blockState = attachedBlock.getState();
		try {
			this.dropper = (Dropper)blockState;

			// Cache the dropper's chunk.
			Chunk chunk = dropper.getChunk();
			this.chunkWorld = chunk.getWorld();
			this.chunkX = chunk.getX();
			this.chunkZ = chunk.getZ();

			// Consolidate inventory and recipe checking.
			refreshFrameAppearance();
			refresh();

		} catch (NullPointerException ex) {
			// Only a NullPointerException is caught here; any other exception from the cast or the
			// refreshes reaches the caller. The stack trace goes into a StringWriter so the whole
			// trace is logged as one message.
			logger.error(() -> String.format(
				"OperationMgr() exception: %s", ex));
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			logger.error(() -> String.format(
				"OperationMgr() exception: %s", sw));
		}
	}

	// True if this CraftingBlock has been marked for deletion.
	public boolean isMarkedForDeletion() {
		return isMarkedForDeletion;
	}

	// Mark for deletion.
	public void markForDeletion() {
		this.isMarkedForDeletion = true;
	}

	// Return the most-recently active game tick.
	public long getLastTick() {
		return lastTick;
	}

	// Return the parent dropper.
	public Dropper getDropper() {
		return dropper;
	}

	public Block getBlock() {
		return getDropper().getBlock();
	}

	public World getWorld() {
		return chunkWorld;
	}

	public int getX() {
		return getDropper().getX();
	}

	public int getY() {
		return getDropper().getY();
	}

	public int getZ() {
		return getDropper().getZ();
	}

	public Location getLocation() {
		return getDropper().getLocation();
	}

	// The recipe's short name, or empty if no recipe exists.
	public Optional<String> getRecipeName() {
		// recipe is null only before the first updateRecipe. After that it always holds a context,
		// even for ingredients that match nothing.
		return (recipe == null) ?
			Optional.empty() :
			recipe.getShortName();
	}

	// True if the dropper this block is attached to is powered.
	public boolean isBlockPowered() {
		Block dropperBlock = getBlock();
		return dropperBlock.isBlockPowered();
	}

	// Return whether this CraftingBlock is still a valid CraftingBlock.
	public boolean isValid() {

		// Check the item frame and its attached dropper.
		return isValid(itemFrame);
	}

	// True if the dropper's chunk is loaded.
	public boolean isLoaded() {
		return getBlock().getChunk().isLoaded();
	}

	// Returns TRUE if the CraftingBlock is in the given Chunk.
	public boolean isInChunk(World world, int x, int z) {
		return chunkX == x
			&& chunkZ == z
			&& chunkWorld.equals(world);
	}

	// Return a reference to the underlying Minecraft Container.
	private Container getContainer() {
		return ((Container) getBlock().getState());
	}

	// Return a reference to the underlying Minecraft inventory.
	private Inventory getInventory() {
		return getContainer().getInventory();
	}

	// Set the last active tick value.
	public void setLastTick(long tickCount) {

		this.lastTick = tickCount;

		// Clear container cache once per tick.
		this.srcContainer = null;
		// Clearing the caches makes the next lookup see containers placed or broken since the last
		// tick.
		this.dstContainer = null;
	}

	// Make the CraftingBlock aware of any inventory or orientation changes.
	public void refresh() {
		refreshInventory();
		refreshOrientation();
	}

	// Recompute the recipe from the CraftingBlock's inventory.
	public void refreshInventory() {
		// The hash code of the dropper's contents is stored as a change marker. checkInventory
		// compares against it and rebuilds the recipe only when it differs.
		int newHashCode = Arrays.hashCode(getIngredients());
		updateRecipe(newHashCode);
	}

	// Refresh the CraftingBlock orientation
	public void refreshOrientation() {
		BlockFace newFacing = getFacing();
		updateOrientation(newFacing);
	}

	// Ensure the frame is visible/invisible according to configuration.
	public void refreshFrameAppearance() {

		// Check if ItemFrame should be hidden.
		if (!plugin.hideFrameWhenValid())
			return;

		// But not if the block has been removed...
		if (getBlock() == null) {
			itemFrame.setVisible(true);
			return;
		}

		// Check if the frame contains the activation item.
		ItemStack activationItem = itemFrame.getItem();
		// The frame is hidden only while it holds the activation item, so swapping the item shows
		// the frame again.
		itemFrame.setVisible(!plugin.isActivationItem(activationItem));
	}

	// Restore the dropper to its original state.
	public boolean restoreDropperToDefaults() {

		debug(() -> String.format("Restoring the dropper to its original "
			+ "configuration at %s", this.toString()));

		// Get the attached dropper block if it still exists.
		Block block = getBlock();
		if (block == null) {
			debug(() -> "No block found at dropper location.");
			return false;
		}

		// Ensure the block is still a dropper.
		if (!block.getType().equals(Material.DROPPER)) {
			debug(() -> "Block at dropper location is not a dropper.");
			return false;
		}

		// Restore the custom dropper name to unspecified.
		BlockState blockState = block.getState();
		Nameable dropper = (Nameable)blockState;
		dropper.setCustomName(null);
		// update(true, false) forces the state onto the block without applying physics.
		blockState.update(true, false);

		// Restore the ItemFrame name to unspecified.
		try {
			// Any exception here is swallowed, so a frame item without meta does not stop the
			// method from reporting success.
			ItemStack frameItem = itemFrame.getItem();
			ItemMeta frameItemMeta = frameItem.getItemMeta();
			frameItemMeta.setDisplayName(null);
			frameItem.setItemMeta(frameItemMeta);
			itemFrame.setItem(frameItem);
		} catch (Exception ex) {
			// Do nothing.
		}

		// Success
		return true;
	}

	// Return the destination inventory cached location.
	private Location getDstLocation() {
		checkOrientation();
		return dstLocation;
	}

	// Return the destination inventory container.
	public IContainer getDstContainer() {
		// ContainerFactory.get runs again only after setLastTick clears the cache.
		if (dstContainer == null) {
			Location location = getDstLocation();
			dstContainer = ContainerFactory.get(location);
		}
		return dstContainer;
	}

	// Return the destination inventory block.
	private Block getDstBlock() {
		return getDstContainer().getBlock().orElse(null);
	}

	// Return the destination inventory if it has one, or null otherwise.
	public Inventory getDstInventory() {
		return getDstContainer().getInventory().orElse(null);
	}

	// Return the source inventory block location.
	private Location getSrcLocation() {
		checkOrientation();
		return srcLocation;
	}

	// Return the source inventory container.
	public IContainer getSrcContainer() {
		if (srcContainer == null) {
			Location location = getSrcLocation();
			srcContainer = ContainerFactory.get(location);
		}
		return srcContainer;
	}

	// Return the source inventory block.
	private Block getSrcBlock() {
		return getSrcContainer().getBlock().orElse(null);
	}

	// Return the source inventory if it has one, or null otherwise.
	public Inventory getSrcInventory() {
		return getSrcContainer().getInventory().orElse(null);
	}

	// Return TRUE if the source inventory has reserved slots to first input.
	public boolean hasReservedSrcSlots() {
		Block srcBlock = getSrcBlock();
		// Only a trapped chest as the source counts as having reserved slots. Any other block, or
		// no block, gives false.
		return (srcBlock == null) ?
			false :
			srcBlock.getType().equals(Material.TRAPPED_CHEST);
	}

	// Return the cached recipe for the CraftingBlock.
	private CraftmaticRecipeContext getRecipe() {
		checkInventory();
		return recipe;
	}

	// Return TRUE if the recipe is valid, which means all ingredients
	// have been supplied and are in the correct slots.
	public boolean isCraftable() {
		// getRecipe may rebuild the recipe first if the dropper contents' hash changed since the
		// last check.
		CraftmaticRecipeContext recipe = getRecipe();
		return (recipe == null) ?
			false :
			recipe.isValid();
	}

	public IRecipeResult getCraftResult() {
		// Both this method and getIngredientList dereference the recipe directly, which is
		// non-null once updateRecipe has run.
		return getRecipe().getCraftedItems();
	}

	public List<ItemStack> getIngredientList() {
		return getRecipe().getIngredients();
	}

	// Return the array of items stored within the CraftingBlock.
	public ItemStack[] getIngredients() {
		// A fresh BlockState is read on every call, so the contents reflect the dropper in the
		// world, not the state cached at construction.
		Block dropperBlock = getBlock();
		BlockState blockState = dropperBlock.getState();
		Container dropper = (Container)blockState;
		Inventory ci = dropper.getInventory();
		return ci.getContents();
	}

	// Store a set of items within an activated CraftingBlock.
	public void setIngredients(ItemStack[] items) {
		Block dropperBlock = getBlock();
		BlockState blockState = dropperBlock.getState();
		Container dropper = (Container)blockState;
		Inventory ci = dropper.getInventory();
		// refreshInventory rebuilds the recipe at once instead of waiting for checkInventory to
		// notice a hash change.
		ci.setStorageContents(items);
		this.refreshInventory();
	}

	// Signal that the CraftingBlock has been active and crafted.
	public void markActivity() {
		itemsCrafted++;

		// Show activity if configured.
		if (plugin.showActivity()) {
			// Each markActivity call turns the frame one step clockwise, so a working
			// CraftingBlock visibly spins.
			itemFrame.setRotation(itemFrame.getRotation().rotateClockwise());
		}
	}

	// Use the CraftingBlock's location to create a simple id.
	@Override
	public String toString() {
		// For example, "world(10,64,-3)->no recipe" when no recipe name is available.
		return String.format("%s(%d,%d,%d)->%s",
			getWorld().getName(),
			getX(),
			getY(),
			getZ(),
			getRecipeName().orElse("no recipe"));
	}

	// A CraftingBlock is equal to another CraftingBlock with the same
	// Dropper, or to that Dropper itself.
	@Override
	public boolean equals(Object obj) {
		// equals and hashCode both go through the dropper, which keeps them consistent when
		// CraftingBlocks are used as keys.
		if (obj instanceof CraftingBlock) {
			Dropper otherDropper = ((CraftingBlock)obj).getDropper();
			return getDropper().equals(otherDropper);

		// Compare to a Dropper if we have one.
		} else {
			return getDropper().equals(obj);
		}
	}

	@Override
	public int hashCode() {
		return getDropper().hashCode();
	}

	// Return the BlockFace the CraftingBlock is facing.
	private BlockFace getFacing() {
		BlockData blockData = getDropper().getBlockData();
		// The cast relies on dropper block data being Directional.
		Directional directional = ((Directional)blockData);
		return directional.getFacing();
	}

	// Update the cached block position and orientation
	private void checkOrientation() {
		BlockFace newFacing = getFacing();
		// Reading the live facing lets a rotated dropper recompute its neighbours the next time
		// they are asked for.
		if (!facing.equals(newFacing)) {
			debug(() -> "craftingBlock changed orientation.");
			updateOrientation(newFacing);

		// Check if the locations have been cached or if this block has never
		// been oriented.
		} else if (dstLocation == null || srcLocation == null) {
			updateOrientation(newFacing);
		}
	}

	// Compute and cache the orientation related metadata.
	private void updateOrientation(BlockFace newFacing) {

		facing = newFacing;

		// Example: facing EAST gives mods (1,0,0), so the destination is at x+1 and the source at
		// x-1.
		dstLocation = getLocation().add(
			facing.getModX(),
			facing.getModY(),
			facing.getModZ());

		BlockFace oppositeFace = facing.getOppositeFace();
		srcLocation = getLocation().add(
			oppositeFace.getModX(),
			oppositeFace.getModY(),
			oppositeFace.getModZ());
	}

	// Return the block at the given location.
	private Block fetchBlock(Location at) {
		return (at == null) ? null :
			at.getBlock();
	}

	// Return the objects possessed by the given block.
	private BlockState fetchBlockState(Block block) {
		// Passable blocks, and states that are not InventoryHolders, both give null. Callers must
		// handle that.
		if (block != null && !block.isPassable()) {
			BlockState blockState = block.getState();

			// Restrict access only to block types that support the
			// InventoryHolder interface.
			if (!(blockState instanceof InventoryHolder)) {
				debug(() -> String.format("%s block at %s has no inventory.",
					block.getType(), block.getLocation()));
				return null;
			} else {
				return blockState;
			}
		}
		return null;
	}

	// Return the container in the given block.
	private Container fetchContainer(Block block) {
		BlockState blockState = fetchBlockState(block);
		if (blockState == null)
			return null;
		return ((Container)blockState);
	}

	// Return the inventory in the given block.
	private Inventory fetchInventory(Block block) {
		BlockState blockState = fetchBlockState(block);
		if (blockState == null)
			return null;

		// Check for a double chest, which is a special kind of Chest.
		if (blockState instanceof Chest) {
			Chest chest = (Chest)blockState;
			Inventory inventory = chest.getInventory();
			if (inventory instanceof DoubleChestInventory) {
				debug(() -> "blockState is doublechest.");
				return inventory;
			}
		}

		// Inventories are obtained from Containers.
		Container container =
			(Container)blockState;
		return container.getInventory();
	}

	// Check the hash code of the dropper's contents against the cache.
	private void checkInventory() {
		int newInventoryHashCode = Arrays.hashCode(getIngredients());
		// The recipe is rebuilt only when the hash differs from the cached one.
		if (inventoryHashCode != newInventoryHashCode) {
			updateRecipe(newInventoryHashCode);
		}
	}

	// Update recipe parameters.
	private void updateRecipe(int newInventoryHashCode) {

		// Cache the hash.
		inventoryHashCode = newInventoryHashCode;

		// Compute and cache a new recipe.
		ItemStack[] ingredients = getIngredients();
		debug(() -> String.format("updateRecipe(): craftingBlock ingredients"
			+ " now %s", Arrays.toString(ingredients)));

		// A new context is built on every change, so recipe is never null after this point.
		// Whether it matches is checked separately.
		recipe = new CraftmaticRecipeContext(recipeMgr, ingredients);

		// Report when no recipe matches.
		if (recipe == null || !recipe.isValid()) {
			debug(() -> "updateRecipe(): craftingBlock matches no recipe");

		// Otherwise, notify when a recipe has been found.
		} else {
			debug(() -> String.format("updateRecipe(): craftingBlock"
				+ " ingredients now %s", Arrays.asList(recipe.getRecipeItems())));
		}
	}

	/** The following convenience functions pass Suppliers of Strings
	 * to the logger.
	 */
	private void debug(Supplier<String> message) {
		logger.debug(message);
	}
	private void error(Supplier<String> message) {
		logger.error(message);
	}
	private void info(Supplier<String> message) {
		logger.info(message);
	}
	private void trace(Supplier<String> message) {
		logger.trace(message);
	}
	private void tracex(Supplier<String> message) {
		logger.tracex(message);
	}
	private void warn(Supplier<String> message) {
		logger.warn(message);
	}
}
