/*
 * Plugin entry point that keeps a set of CraftingBlock stations and crafts with them on a
 * repeating scheduler task. load() builds the config, operation queue, recipe manager, listener
 * and command, and schedules both the tick task and a delayed world scan. unload() cancels and
 * clears these, and reload() runs it first. Changes from events enter as queued operations and are
 * executed by the operation manager at the start of each tick, before the set is walked. A station
 * crafts only after its source inventory passes a dry run and every result fits into a destination
 * snapshot.
 */
package dev.telsania.craftmatic;

import dev.telsania.craftmatic.containers.IContainer;
import dev.telsania.craftmatic.loggers.ILogger;
import dev.telsania.craftmatic.loggers.StdLogger;
import dev.telsania.craftmatic.operations.Operation;
import dev.telsania.craftmatic.operations.OperationMgr;
import dev.telsania.craftmatic.recipes.IRecipeResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Craftmatic extends JavaPlugin {

    /**
     * Shared by the tick task, the lookup and reset methods and getCraftingBlocks(), which hands
     * out this live set itself.
     */
    private Set<CraftingBlock> craftingBlocks = new HashSet<>();

    // Queued operations: at least MIN_OPS_PER_TICK per tick, the backlog spread over MAX_TICK_DELAY ticks.
    private static final int MIN_OPS_PER_TICK = 10;
    private static final int MAX_TICK_DELAY = 20;

    private CraftmaticConfig config;
    private CraftmaticListener craftmaticListener;
    private CraftmaticRecipeMgr recipeMgr;
    private Logger logger;
    private ILogger iLogger;
    private OperationMgr operationMgr;
    private IActivationItem activationItem;
    /**
     * Counts runs of the tick task; each station that reaches tickCraftingBlock is stamped with
     * the current value.
     */
    private long tickCount = 0;

    private CraftmaticCommand craftmaticCommand;

    @Override
    public void onEnable() {
        // load() assigns this.logger, which the service loop below needs.
        load();

        ServicesManager servicesMgr = this.getServer().getServicesManager();
        for (Class<?> service : servicesMgr.getKnownServices())
            logger.log(Level.FINE, () -> String.format("service %s", service.descriptorString()));

        super.onEnable();
        this.logger.info("Enabled AutoCraft by ExampleDev");
    }

    @Override
    public void onDisable() {
        // Logged before unload(), because unload() sets the logger field to null.
        this.logger.info("Unloaded AutoCraft by ExampleDev");

        super.onDisable();
        unload();
    }

    public void reload() {
        // unload() runs first so the listener and the scheduled tasks are not registered a second
        // time.
        unload();
        load();
    }

    /**
     * The repeating task starts with no delay and then runs every tickRate game ticks. Existing
     * crafting blocks are searched for after chunkLoadSearchDelay ticks.
     */
    private void load() {
        // Assigned again on each load because unload() cleared it.
        this.logger = this.getLogger();
        this.iLogger = new StdLogger(this.logger);

        // print the bukkit version so we know which bukkit version the server is running
        this.logger.log(Level.FINE, () -> String.format("Found Bukkit version -> %s", Bukkit.getBukkitVersion()));

        PluginManager pluginManager = Bukkit.getPluginManager();

        CraftmaticRecipeMgr.setServer(this.getServer());

        this.config = new CraftmaticConfig(this);
        // The operation manager is given the two pacing constants declared above.
        this.operationMgr = new OperationMgr(this.iLogger, MIN_OPS_PER_TICK, MAX_TICK_DELAY);

        this.recipeMgr = new CraftmaticRecipeMgr();
        // Special recipes are enabled only when the freshly built config asks for them.
        if (config.getEmulateCustomCrafting())
            CraftmaticRecipeMgr.enableSpecialRecipes(this);

        // A tracked block stays valid only while its frame holds the activation item.
        this.activationItem = new StdActivationItem(this.config.getActivationItem().getType());
        CraftingBlock.setValidCheck(this::isActivationItem);

        // The ILogger level follows the configured level on each load.
        this.iLogger.setLevel(this.config.getLogLevel());
        this.logger.info(
                String.format("Loaded %s by %s",
                        this.getName(), this.getDescription().getAuthors()));

        this.craftmaticListener = new CraftmaticListener(this, this.logger);
        pluginManager.registerEvents(this.craftmaticListener, this);

        BukkitScheduler scheduler = this.getServer().getScheduler();
        scheduler.scheduleSyncRepeatingTask(this,
                this::tickAllCraftingBlocks, 0, this.config.getTickRate());

        // Existing crafting blocks are searched for once the worlds have settled.
        scheduler.scheduleSyncDelayedTask(this, () -> {
            for (World world : Bukkit.getWorlds())
                this.operationMgr.add(new Operation.AddWorld(this, world));
        }, this.config.getChunkLoadSearchDelay());

        this.craftmaticCommand = new CraftmaticCommand(this);
        this.getCommand("craftmatic").setExecutor(this.craftmaticCommand);
    }

    private void unload() {
        // Unregistering first stops events from queueing operations while the manager and config
        // are set to null below.
        HandlerList.unregisterAll(this.craftmaticListener);
        this.craftmaticListener = null;
        // Cancels the repeating tick task and, if it has not run yet, the delayed world scan.
        this.getServer().getScheduler().cancelTasks(this);
        CraftingBlock.clearValidCheck();

        this.operationMgr = null;
        this.config = null;

        CraftmaticRecipeMgr.disableSpecialRecipes();
        this.recipeMgr = null;
        this.logger = null;

        // Stations are forgotten here without calling restoreDropperToDefaults().
        this.craftingBlocks.clear();
    }

    /**
     * Both read the current config on each call, so after reload() they follow the new file.
     */
    public boolean showActivity() { return this.config.getShowActivity(); }
    public boolean hideFrameWhenValid() { return this.config.getHideFrameWhenValid(); }

    public ILogger getILogger() { return this.iLogger; }
    public IActivationItem getActivationItem() { return this.activationItem; }

    public boolean isActivationItem(ItemStack item) {
        return this.activationItem.isItem(item);
    }

    /**
     * If a CraftingBlock for the same dropper is already tracked, add() keeps the existing one and
     * drops the new instance. A frame that is no valid CraftingBlock gives null.
     */
    public CraftingBlock addCraftingBlock(ItemFrame itemFrame) {
        if (!CraftingBlock.isValid(itemFrame))
            return null;

        CraftingBlock craftingBlock = new CraftingBlock(this, itemFrame, this.recipeMgr);
        // set will disallow duplicates (based on hashCode)
        if (this.craftingBlocks.add(craftingBlock)) {
            logger.log(Level.FINE, String.format("Now ticking craftingBlock at %s", craftingBlock));
            return craftingBlock;
        }
        // On a duplicate, the tracked equal instance is returned; the new one is returned only if
        // no equal element turns up in the stream.
        return this.craftingBlocks.stream().filter(craftingBlock::equals).findFirst().orElse(craftingBlock);
    }

    public Collection<CraftingBlock> getCraftingBlocks() {
        return this.craftingBlocks;
    }

    public void updateInventory(Inventory inventory) {
        // Inventories with no block position give a null location, which no station's location
        // equals, so nothing is refreshed.
        Location location = inventory.getLocation();
        logger.log(Level.FINE, () -> String.format("Attempting to update inventory for dropper at %s", location));

        for (CraftingBlock craftingBlock : this.craftingBlocks) {

            logger.log(Level.FINER, () -> String.format("CraftingBlock at %s?", craftingBlock.getLocation()));

            // Exact Location equality; only the first matching station is refreshed before
            // returning.
            if (craftingBlock.getLocation().equals(location)) {
                logger.log(Level.FINER, () -> String.format("Found CraftingBlock at %s?", craftingBlock.getLocation()));
                craftingBlock.refresh();
                return;
            }
        }
    }

    /**
     * Gives the same result as addCraftingBlock(), including null for a frame that fails the
     * validity test.
     */
    public CraftingBlock setValidItemFrame(ItemFrame itemFrame) {
        return this.addCraftingBlock(itemFrame);
    }

    /**
     * It stops at the first match, because the set holds at most one entry per dropper.
     */
    public void resetCraftingBlock(Block attachedBlock) {
        Iterator<CraftingBlock> iterator = this.craftingBlocks.iterator();
        while (iterator.hasNext()) {

            CraftingBlock craftingBlock = iterator.next();
            // Removal goes through the iterator so the loop can change the set it walks.
            if (craftingBlock.getBlock().equals(attachedBlock)) {

                logger.log(Level.FINE, () -> String.format("Stopped ticking enderspenser at %s", craftingBlock.getLocation()));

                craftingBlock.restoreDropperToDefaults();
                iterator.remove();
                break;
            }
        }
    }

    public boolean isKnownCraftingBlock(Block dropper) {

        // A linear scan comparing blocks directly, not a hash lookup in the set.
        for (CraftingBlock craftingBlock : this.craftingBlocks)
            if (craftingBlock.getBlock().equals(dropper))
                return true;
        return false;
    }

    private void tickAllCraftingBlocks() {
        // execute op set for this tick
        this.operationMgr.execute();
        this.tickCount++;

        Iterator<CraftingBlock> iterator = this.craftingBlocks.iterator();
        while (iterator.hasNext()) {

            // drop crafting blocks that are no longer valid
            CraftingBlock craftingBlock = iterator.next();
            // Stations marked for deletion are dropped without restoring the dropper, unlike the
            // invalid ones below.
            if (craftingBlock.isMarkedForDeletion()) {
                logger.log(Level.FINE, () -> String.format("Unloaded craftingBlock at %s", craftingBlock.getLocation()));
                iterator.remove();
                continue;
            }
            if (!craftingBlock.isValid()) {

                logger.log(Level.FINE, () -> String.format("Stopped ticking craftingBlock at %s", craftingBlock.getLocation()));
                craftingBlock.refreshFrameAppearance();
                craftingBlock.restoreDropperToDefaults();
                iterator.remove();
                continue;
            }

            // A skipped powered station keeps its previous lastTick value.
            if (this.config.getDisableWhenPowered() && craftingBlock.isBlockPowered())
                continue;

            this.tickCraftingBlock(craftingBlock);
            // Stamped even when tickCraftingBlock() returned early without crafting.
            craftingBlock.setLastTick(this.tickCount);
        }
    }

    private void tickCraftingBlock(CraftingBlock craftingBlock) {

        if (!craftingBlock.isCraftable())
            return;

        IContainer srcContainer = craftingBlock.getSrcContainer();
        IContainer dstContainer = craftingBlock.getDstContainer();
        // A container with no block maps to false through orElse, so the station is skipped.
        if (!srcContainer.getBlock().map(this.config::isInputContainer).orElse(false)
                || !dstContainer.getBlock().map(this.config::isOutputContainer).orElse(false))
            return;

        List<ItemStack> ingredients = craftingBlock.getIngredientList();
        Inventory srcInventory = craftingBlock.getSrcInventory();
        if (srcInventory == null)
            return;

        // From a trapped chest, one item is left in every matching stack. With 64 planks, only 63
        // are usable.
        int slotReserve = craftingBlock.hasReservedSrcSlots() ? 1 : 0;
        // The dry run checks every ingredient before anything is removed, so a short ingredient
        // leaves the source untouched.
        if (!this.checkInventory(srcInventory, ingredients, slotReserve))
            return;

        Inventory dstInventory = craftingBlock.getDstInventory();
        // Without a snapshot of the destination there is nothing to trial-fit into, so the station
        // waits.
        Inventory dstSnapshot = dstContainer.getSnapshotInventory().orElse(null);
        if (dstInventory == null || dstSnapshot == null)
            return;

        // determine if destination inventory can accommodate result
        IRecipeResult recipeResult = craftingBlock.getCraftResult();
        for (ItemStack items : recipeResult.getItems(ingredients)) {

            // Results go into the snapshot, so the destination is left untouched unless every
            // result fits.
            HashMap<Integer, ItemStack> overflow= dstSnapshot.addItem(items.clone());
            if (!overflow.isEmpty()) {
                // move on to next craftingBlock. we can't craft.
                return;
            }

            // The event is fired per result stack; a cancellation aborts before commit, while only
            // the snapshot has been changed.
            if (this.config.getGenerateMoveItemEvent()) {
                InventoryMoveItemEvent event = new InventoryMoveItemEvent(srcInventory, items.clone(), dstInventory, true);
                Bukkit.getPluginManager().callEvent(event);
                if (event.isCancelled())
                    return;
            }
        }

        logger.log(Level.FINE, () -> String.format("crafting with %s", craftingBlock));
        // The snapshot is committed first, then ingredients are removed with the same slotReserve
        // the dry run used.
        dstContainer.applySnapshotInventory(dstSnapshot);
        this.updateInventory(srcInventory, ingredients, slotReserve);

        craftingBlock.markActivity();
    }

    private boolean checkInventory(Inventory inventory, List<ItemStack> ingredients, int slotReserve) {

        // Each ingredient entry is checked on its own against the whole inventory.
        for (ItemStack itemStack : ingredients)

            // return false if one item is insufficient
            if (!this.evalInventory(inventory, itemStack, slotReserve, true))
                return false;

        return true;
    }

    private void updateInventory(Inventory inventory, List<ItemStack> ingredients, int slotReserve) {
        for (ItemStack itemStack : ingredients)
            this.evalInventory(inventory, itemStack, slotReserve, false);
    }

    // checks (and unless dry-run, removes) the needed amount of an item, leaving slotReserve in each stack
    private boolean evalInventory(final Inventory inventory,
                                  final ItemStack itemNeeded, final int slotReserve,
                                  final boolean isDryRun) {

        // Example with slotReserve 1 and 4 needed: stacks of 3 and 64 give 2 from the first
        // (leaving 1), then the remaining 2 from the second, returning true.
        int countNeeded = itemNeeded.getAmount();

        for (ItemStack invItem : inventory.getContents()) {

            // Empty slots come back as null and are skipped, as are stacks not similar to the
            // needed item.
            if (invItem == null || !invItem.isSimilar(itemNeeded))
                continue;

            int amountAvailable = invItem.getAmount() - slotReserve;
            // The first stack that can cover the rest ends the search with true; in a dry run
            // nothing is changed.
            if (amountAvailable >= countNeeded) {
                if (!isDryRun)
                    invItem.setAmount(invItem.getAmount() - countNeeded);
                return true;
            }

            if (!isDryRun)
                invItem.setAmount(invItem.getAmount() - amountAvailable);

            // Partial amounts add up across stacks; a stack at or below slotReserve adds nothing.
            countNeeded -= amountAvailable;
        }

        // Only a real removal that runs out of matching stacks logs the shortfall; a dry run just
        // returns false.
        if (!isDryRun && countNeeded > 0) {

            this.logger.severe(String.format("insufficient %s items", itemNeeded));
            this.logger.severe(String.format("%s more required", countNeeded));
        }
        return false;
    }

    // queue crafting block updates for processing before the next iteration of crafting ticks
    public void queueChunkLoadOp(Chunk chunk) {
        // The chunk is not scanned here; an AddChunk operation waits in the queue for the next
        // tick.
        this.operationMgr.add(new Operation.AddChunk(this, chunk));
    }

    public void queueCraftingBlockInventoryUpdate(Inventory inventory) {
        this.operationMgr.add(new Operation.UpdateInventory(this, inventory));
    }

    public void queueCraftingBlockItemFrameUpdate(ItemFrame itemFrame, Player player) {
        this.operationMgr.add(new Operation.AddNewItemFrame(this, itemFrame, player));
    }

    public void queueCraftingBlockReset(Block block) {
        this.operationMgr.add(new Operation.ResetCraftingBlock(this, block));
    }

    public void queueCraftingBlockUnload(CraftingBlock craftingBlock) {
        this.operationMgr.add(new Operation.UnloadCraftingBlock(this, craftingBlock));
    }

    /** The following pass Suppliers of Strings to the plug-in's ILogger. */
    public void config(Supplier<String> message) { this.iLogger.config(message); }
    public void debug(Supplier<String> message) { this.iLogger.debug(message); }
    public void error(Supplier<String> message) { this.iLogger.error(message); }
    public void info(Supplier<String> message) { this.iLogger.info(message); }
    public void trace(Supplier<String> message) { this.iLogger.trace(message); }
    public void tracex(Supplier<String> message) { this.iLogger.tracex(message); }
    public void warn(Supplier<String> message) { this.iLogger.warn(message); }

}
