package dev.telsania;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Craftmatic extends JavaPlugin {

    private Set<CraftingBlock> craftingBlocks = new HashSet<>();

    private CraftmaticConfig config;
    private CraftmaticListener craftmaticListener;
    private RecipeMgr recipeMgr;
    private Logger logger;
    private OperationMgr operationMgr;

    private CommandReload reloadCommand;
    private CommandShow showCommand;

    @Override
    public void onEnable() {
        load();

        ServicesManager servicesMgr = this.getServer().getServicesManager();
        for (Class<?> service : servicesMgr.getKnownServices())
            logger.log(Level.FINE, () -> String.format("service %s", service.descriptorString()));

        super.onEnable();
        this.logger.info("Enabled AutoCraft by ExampleDev");
    }

    /**
     * The message is logged before unload(), because unload() clears the logger.
     */
    @Override
    public void onDisable() {
        this.logger.info("Unloaded AutoCraft by ExampleDev");

        super.onDisable();
        unload();
    }

    public void reload() {
        unload();
        load();
    }

    /**
     * Existing crafting blocks are found before the listener is registered. The repeating task
     * starts with no delay and then runs every tickRate game ticks.
     */
    private void load() {
        this.logger = this.getLogger();

        // print the bukkit version so we know which bukkit version the server is running
        this.logger.log(Level.FINE, () -> String.format("Found Bukkit version -> %s", Bukkit.getBukkitVersion()));

        PluginManager pluginManager = Bukkit.getPluginManager();

        RecipeMgr.setServer(this.getServer());

        this.config = new CraftmaticConfig(this);
        this.operationMgr = new OperationMgr(this.logger);

        this.recipeMgr = new RecipeMgr();
        if (config.emulateCustomCrafting())
            RecipeMgr.enableSpecialRecipes(this);

        // The level is applied only after the config is read. Messages logged before this point
        // use the logger's earlier level.
        this.logger.setLevel(this.config.logLevel());
        this.logger.info(
                String.format("Loaded %s by %s",
                        this.getName(), this.getDescription().getAuthors()));

        this.findAllCraftingBlocks();

        this.craftmaticListener = new CraftmaticListener(this, this.logger);
        pluginManager.registerEvents(this.craftmaticListener, this);

        BukkitScheduler scheduler = this.getServer().getScheduler();
        scheduler.scheduleSyncRepeatingTask(this,
                this::tickAllCraftingBlocks, 0, this.config.tickRate());

        this.reloadCommand = new CommandReload(this);
        this.getCommand("reload").setExecutor(this.reloadCommand);

        this.showCommand = new CommandShow(this);
        this.getCommand("show").setExecutor(this.showCommand);
    }

    /**
     * The listener is unregistered before the managers are cleared, so no new events arrive during
     * teardown.
     */
    private void unload() {
        HandlerList.unregisterAll(this.craftmaticListener);
        this.craftmaticListener = null;

        this.operationMgr = null;
        this.config = null;

        RecipeMgr.disableSpecialRecipes();
        this.recipeMgr = null;
        this.logger = null;

        this.craftingBlocks.clear();
    }

    public boolean showActivity() { return this.config.showActivity(); }
    public boolean hideFrameWhenValid() { return this.config.hideFrameWhenValid(); }

    private void findAllCraftingBlocks() {
        this.craftingBlocks.clear();

        for (World world : Bukkit.getWorlds())
            for (Chunk chunk : world.getLoadedChunks())
                this.addCraftingBlocksInChunk(chunk);
    }

    public void addCraftingBlocksInChunk(Chunk chunk) {
        for (Entity entity : chunk.getEntities()) {

            if (!CraftingBlock.isValid(entity))
                continue;

            this.addCraftingBlock((ItemFrame) entity);
        }
    }

    /**
     * If a CraftingBlock for the same dropper is already tracked, add() keeps the existing one and
     * drops the new instance.
     */
    public void addCraftingBlock(ItemFrame itemFrame) {
        CraftingBlock craftingBlock = new CraftingBlock(this, itemFrame, this.recipeMgr);
        // set will disallow duplicates (based on hashCode)
        if (this.craftingBlocks.add(craftingBlock))
            logger.log(Level.FINE, String.format("Now ticking craftingBlock at %s", craftingBlock));
    }

    public Iterator<CraftingBlock> getCraftingBlocks() {
        return this.craftingBlocks.iterator();
    }

    /**
     * Refreshes only the first tracked block whose dropper location equals the inventory's
     * location.
     */
    public void updateInventory(Inventory inventory) {
        Location location = inventory.getLocation();
        logger.log(Level.FINE, () -> String.format("Attempting to update inventory for dropper at %s", location));

        for (CraftingBlock craftingBlock : this.craftingBlocks) {

            logger.log(Level.FINER, () -> String.format("CraftingBlock at %s?", craftingBlock.getLocation()));

            if (craftingBlock.getLocation().equals(location)) {
                logger.log(Level.FINER, () -> String.format("Found CraftingBlock at %s?", craftingBlock.getLocation()));
                craftingBlock.refresh();
                return;
            }
        }
    }

    public void setValidItemFrame(ItemFrame itemFrame) {
        this.addCraftingBlock(itemFrame);
    }

    /**
     * Resolves the dropper the same way CraftingBlock does. It stops at the first match, because
     * the set holds at most one entry per dropper.
     */
    public void setInvalidItemFrame(ItemFrame itemFrame) {
        Block attachedBlock = itemFrame.getLocation() // where's this frame situated?
                .getBlock() // well, it's safe to assume it's inside this block
                .getRelative(itemFrame.getAttachedFace()); // get the block the frame's attach to

        Iterator<CraftingBlock> iterator = this.craftingBlocks.iterator();
        while (iterator.hasNext()) {

            CraftingBlock craftingBlock = iterator.next();
            if (craftingBlock.getBlock().equals(attachedBlock)) {

                logger.log(Level.FINE, () -> String.format("Stopped ticking enderspenser at %s", craftingBlock.getLocation()));

                craftingBlock.reset();
                iterator.remove();
                break;
            }
        }
    }

    public boolean isKnownCraftingBlock(Block dropper) {

        for (CraftingBlock craftingBlock : this.craftingBlocks)
            if (craftingBlock.getBlock().equals(dropper))
                return true;
        return false;
    }

    /**
     * Queued operations run first, so chunk loads, inventory changes and frame changes from events
     * are applied before this tick's crafting. Invalid blocks are reset and removed through the
     * iterator, which avoids ConcurrentModificationException.
     */
    private void tickAllCraftingBlocks() {
        // execute op set for this tick
        this.operationMgr.execute();

        Iterator<CraftingBlock> iterator = this.craftingBlocks.iterator();
        while (iterator.hasNext()) {

            // drop crafting blocks that are no longer valid
            CraftingBlock craftingBlock = iterator.next();
            if (!craftingBlock.isValid()) {

                logger.log(Level.FINE, () -> String.format("Stopped ticking craftingBlock at %s", craftingBlock.getLocation()));
                craftingBlock.refreshFrameAppearance();
                craftingBlock.reset();
                iterator.remove();
                continue;
            }

            if (this.config.disableWhenPowered() && craftingBlock.isBlockPowered())
                continue;

            this.tickCraftingBlock(craftingBlock);
        }
    }

    /**
     * Order matters. First the source is dry-run checked for every ingredient. Then all results
     * are added to the destination. Ingredients are removed only after every result fits, so
     * nothing is consumed unless its output was stored.
     */
    private void tickCraftingBlock(CraftingBlock craftingBlock) {

        if (!craftingBlock.isCraftable())
            return;

        List<ItemStack> ingredients = craftingBlock.getIngredients();
        Inventory srcInventory = craftingBlock.getSrcInventory();
        if (srcInventory == null)
            return;

        // From a chest, one item is left in every matching stack. With 64 planks, only 63 are
        // usable.
        int slotReserve = srcInventory.getType() == InventoryType.CHEST ? 1 : 0;
        if (!this.checkInventory(srcInventory, ingredients, slotReserve))
            return;

        Inventory dstInventory = craftingBlock.getDstInventory();
        if (dstInventory == null)
            return;

        ItemStack[] savedContents = dstInventory.getContents().clone();

        // determine if destination inventory can accommodate result
        IRecipeResult recipeResult = craftingBlock.getCraftResult();
        for (ItemStack items : recipeResult.getItems(ingredients)) {

            // If any result overflows, the destination is restored from the snapshot taken before
            // the first result was added. This also undoes results that did fit earlier in the
            // loop.
            HashMap<Integer, ItemStack> overflow= dstInventory.addItem(items.clone());
            if (!overflow.isEmpty()) {
                // reset dst inventory
                dstInventory.setContents(savedContents);
                // move on to next craftingBlock. we can't craft.
                return;
            }
        }

        logger.log(Level.FINE, () -> String.format("crafting with %s", craftingBlock));
        this.updateInventory(srcInventory, ingredients, slotReserve);

        craftingBlock.markActivity();
    }

    private boolean checkInventory(Inventory inventory, List<ItemStack> ingredients, int slotReserve) {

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

        int countNeeded = itemNeeded.getAmount();

        for (ItemStack invItem : inventory.getContents()) {

            if (invItem == null || !invItem.isSimilar(itemNeeded))
                continue;

            int amountAvailable = invItem.getAmount() - slotReserve;
            if (amountAvailable >= countNeeded) {
                if (!isDryRun)
                    invItem.setAmount(invItem.getAmount() - countNeeded);
                return true;
            }

            if (!isDryRun)
                invItem.setAmount(invItem.getAmount() - amountAvailable);

            countNeeded -= amountAvailable;
        }

        // A shortfall during a real removal means the earlier dry run passed but the items were
        // not there. It is logged as severe.
        if (!isDryRun && countNeeded > 0) {

            this.logger.severe(String.format("insufficient %s items", itemNeeded));
            this.logger.severe(String.format("%s more required", countNeeded));
        }
        return false;
    }

    // queue crafting block updates for processing before the next iteration of crafting ticks
    public void queueCraftingBlocksChunkLoad(Chunk chunk) {
        this.operationMgr.add(new Operation.AddChunk(this, chunk));
    }

    public void queueCraftingBlockInventoryUpdate(Inventory inventory) {
        this.operationMgr.add(new Operation.UpdateInventory(this, inventory));
    }

    public void queueCraftingBlockItemFrameUpdate(ItemFrame itemFrame) {
        this.operationMgr.add(new Operation.UpdateItemFrame(this, itemFrame));
    }

    private static boolean isItemProvided(ItemStack item) {
        return (item != null && !item.getType().equals(Material.AIR));
    }

}
