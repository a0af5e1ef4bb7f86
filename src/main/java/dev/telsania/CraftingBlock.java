/*
 * Tracks one crafting station: an item frame holding the workbench item, hung on a dropper. The
 * constructor finds the dropper behind the frame and calls refresh(). That builds a recipe context
 * from the dropper's contents, names the dropper after the recipe, and looks up the inventories in
 * front of and behind it from its facing. Later getters re-check lazily: the inventory getters
 * look the neighbours up again when the facing changed or a side lacks a holder, and the recipe
 * getters rebuild only when the stored sentinel differs from the attached block's hash code.
 * Equality and hashing follow the attached block.
 */
package dev.telsania;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Dropper;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

public class CraftingBlock {

    private Craftmatic plugin;
    private Logger logger;
    private RecipeMgr recipeMgr;

    private ItemFrame itemFrame;
    private Block attachedBlock;
    /**
     * The facing last applied by updateOrientation(); checkOrientation() compares against it, so
     * refresh() must have run before any inventory getter, which the constructor guarantees.
     */
    private BlockFace facing;

    private Inventory dstInventory;
    private Inventory srcInventory;

    /**
     * Holds the attached block's hash code as of the last updateRecipe(); checkInventory()
     * rebuilds the recipe only when a freshly read hash differs from it.
     */
    private int inventoryHashCode; // used as a sentry
    /**
     * Assigned only by updateRecipe() when the attached block's state is a Dropper; every recipe
     * getter dereferences it without a null check.
     */
    private CraftmaticRecipeContext recipe;

    private int itemsCrafted = 0;

    public CraftingBlock(Craftmatic plugin, ItemFrame itemFrame, RecipeMgr recipeMgr) {
        this.plugin = plugin;
        this.recipeMgr = recipeMgr;
        this.itemFrame = itemFrame;
        this.logger = plugin.getLogger();

        // Reads only the frame's item, so it can run before attachedBlock is set; refresh() below
        // cannot, since it reads attachedBlock.
        this.refreshFrameAppearance();

        // this presumes that we are already verified, and thus attached block exists
        this.attachedBlock = this.itemFrame.getLocation() // where's this frame situated?
                .getBlock() // well, it's safe to assume it's inside this block
                .getRelative(this.itemFrame.getAttachedFace()); // get the block the frame's attach to

        // Must follow the attachedBlock assignment: the recipe, the dropper name and the
        // orientation are all derived from that block.
        this.refresh();
    }

    public boolean isValid() {
        return isValid(this.itemFrame);
    }

    /**
     * Tests in order that the entity is an item frame, that its item passes the workbench choice,
     * and that the block it hangs on is a dropper; the cast below relies on the first test.
     */
    public static boolean isValid(Entity entity) {
        if (!entity.getType().equals(EntityType.ITEM_FRAME))
            return false;

        ItemFrame itemFrame = (ItemFrame) entity;
        if (!CraftmaticTag.workBenchChoice.test(itemFrame.getItem()))
            return false;

        // getRelative steps from the frame's own block toward the face it is attached to, e.g. a
        // frame in block (5,64,6) attached NORTH resolves to the dropper at (5,64,5).
        Block attachedBlock = itemFrame.getLocation() // where's this frame situated?
                .getBlock() // well, it's safe to assume it's inside this block
                .getRelative(itemFrame.getAttachedFace()); // get the block the frame's attach to

        if (!attachedBlock.getType().equals(Material.DROPPER))
            return false;
        return true;
    }

    public boolean isBlockPowered() {
        return this.attachedBlock.isBlockPowered();
    }

    public ItemFrame getItemFrame() {
        return itemFrame;
    }

    public void refresh() {
        this.refreshInventory();
        this.refreshOrientation();
    }

    public void refreshInventory() {
        // Passes the block's current hash as the new sentinel, so checkInventory() treats the
        // recipe as current until that hash changes.
        this.updateRecipe(this.attachedBlock.hashCode());
        this.updateBlockName();
    }

    public void refreshOrientation() {
        this.updateOrientation(this.getFacing());
    }

    public void refreshFrameAppearance() {
        // Visibility is the negation of the workbench test, so a frame holding the workbench item
        // is hidden and any other item shows it; with the option off, visibility is not touched.
        if (plugin.hideFrameWhenValid())
            this.itemFrame.setVisible(!CraftmaticTag.workBenchChoice.test(this.itemFrame.getItem()));
    }

    public void reset() {
        Optional<Dropper> optDropper = this.getDropper();
        if (optDropper.isEmpty())
            return;

        logger.log(Level.FINE, "Restoring the dropper's name to default");

        Dropper dropper = optDropper.get();
        dropper.setCustomName(null);
        // The Dropper is a state snapshot, so the cleared name only reaches the world through
        // update(true, false), which forces the write even if the block type changed and applies
        // no physics.
        dropper.update(true, false);
    }

    public Block getBlock() {
        return this.attachedBlock;
    }

    public Optional<Dropper> getDropper() {

        // A fresh snapshot is taken on each call; a non-dropper state logs a warning and yields
        // empty, which reset(), updateBlockName() and updateRecipe() all treat as nothing to do.
        BlockState blockState = attachedBlock.getState();
        if (!(blockState instanceof Dropper)) {
            logger.warning("CraftingBlock is not a Dropper");
            return Optional.empty();
        }

        Dropper dropper = (Dropper) blockState;
        return Optional.of(dropper);
    }

    public Inventory getDstInventory() {
        // May look both neighbours up again first; the result is null when no inventory holder
        // stands on that side.
        this.checkOrientation();
        return this.dstInventory;
    }

    public Inventory getSrcInventory() {
        this.checkOrientation();
        return this.srcInventory;
    }

    public boolean isCraftable() {
        this.checkInventory();
        return this.recipe.isValid();
    }

    public List<ItemStack> getCraftingInventory() {
        this.checkInventory();
        // Arrays.asList gives a fixed-size list backed by the recipe's array, so setting an
        // element writes through to it.
        return Arrays.asList(this.recipe.getRecipeItems());
    }

    public List<ItemStack> getIngredients() {
        this.checkInventory();
        return this.recipe.getIngredients();
    }

    public List<RecipeChoice> getRecipeChoices() {
        this.checkInventory();
        return this.recipe.getRecipeChoices();
    }

    public IRecipeResult getCraftResult() {
        this.checkInventory();
        return this.recipe.getCraftedItems();
    }

    public World getWorld() {
        return this.attachedBlock.getWorld();
    }

    public int getX() {
        return this.attachedBlock.getX();
    }

    public int getY() {
        return this.attachedBlock.getY();
    }

    public int getZ() {
        return this.attachedBlock.getZ();
    }

    public Location getLocation() {
        return this.attachedBlock.getLocation();
    }

    public Optional<String> getRecipeName() {
        return this.recipe.getShortName();
    }

    public void markActivity() {
        this.itemsCrafted += 1;
        // Each craft turns the frame one rotation step, so the item visibly spins while the
        // station works; itemsCrafted counts even when showActivity is off.
        if (plugin.showActivity())
            this.itemFrame.setRotation(this.itemFrame.getRotation().rotateClockwise());
    }

    @Override
    public String toString() {
        // Produces, for example, "world(10,64,10)->no recipe" when the recipe has no short name.
        return String.format("%s(%d,%d,%d)->%s",
                this.getWorld().getName(), this.getX(), this.getY(), this.getZ(),
                this.getRecipeName().orElse("no recipe")
        );
    }

    @Override
    public boolean equals(Object obj) {
        // Two stations are equal when their attached blocks are equal; any other object is passed
        // straight to the attached block's equals.
        if (obj instanceof CraftingBlock) {
            Block otherBlock = ((CraftingBlock) obj).attachedBlock;
            return this.attachedBlock.equals(otherBlock);
        } else
            return this.attachedBlock.equals(obj);
    }

    @Override
    public int hashCode() {
        // Agrees with equals for CraftingBlock pairs, so a hash set keeps at most one station per
        // attached block.
        return this.attachedBlock.hashCode();
    }

    private void updateBlockName() {
        Optional<Dropper> optDropper = this.getDropper();
        if (optDropper.isEmpty())
            return;

        Dropper dropper = optDropper.get();
        // Without a recognised recipe short name the dropper is labelled "Craftmatic".
        String blockName = this.getRecipeName().orElse("Craftmatic");

        // Supplier lambdas defer the formatting until FINE logging is actually enabled.
        logger.log(Level.FINE, () -> String.format("setting block name to %s.", blockName));
        logger.log(Level.FINE, () -> String.format("block data %s.", dropper.getBlockData()));

        dropper.setCustomName(blockName);
        // Same forced, physics-free write-back of the snapshot as in reset().
        dropper.update(true, false);
    }

    private BlockFace getFacing() {
        // The cast assumes the block data is Directional, which holds for a dropper; another block
        // type would throw ClassCastException here.
        Directional directional = (Directional) this.attachedBlock.getBlockData();
        return directional.getFacing();
    }

    private void checkOrientation() {
        BlockFace newFacing = this.getFacing();
        if (!this.facing.equals(newFacing)) {
            logger.log(Level.FINE, "craftingBlock changed orientation.");
            this.updateOrientation(newFacing);

        } else if (this.dstInventory == null ||
                    this.srcInventory == null ||
                    this.dstInventory.getHolder() == null ||
                    this.srcInventory.getHolder() == null) {

            this.updateOrientation(newFacing);
        }
    }

    private void updateOrientation(BlockFace newFacing) {
        this.facing = newFacing;

        // The destination is one block along the facing: a dropper at (10,64,10) facing NORTH
        // (modZ -1) sends to (10,64,9) and draws from (10,64,11).
        Location dstLocation = this.getLocation().add(
                this.facing.getModX(),
                this.facing.getModY(),
                this.facing.getModZ());

        // Null when the destination block is not an inventory holder; getDstInventory() passes
        // that null on.
        this.dstInventory = this.findInventory(dstLocation);

        // the source inventory sits on the side opposite the facing direction
        BlockFace oppositeFace = this.facing.getOppositeFace();
        Location srcLocation = this.getLocation().add(
                oppositeFace.getModX(),
                oppositeFace.getModY(),
                oppositeFace.getModZ());

        this.srcInventory = this.findInventory(srcLocation);
    }

    private Inventory findInventory(Location location) {
        BlockState blockState = location.getBlock().getState();
        if (!(blockState instanceof InventoryHolder))
            return null;

        return ((InventoryHolder) blockState).getInventory();
    }

    private void checkInventory() {
        int newInventoryHashCode = this.attachedBlock.hashCode();
        if (this.inventoryHashCode != newInventoryHashCode)
            this.updateRecipe(newInventoryHashCode);
    }

    private void updateRecipe(int newInventoryHashCode) {
        // The sentinel is stored before the dropper check, so a failed lookup is not retried until
        // the block's hash changes.
        this.inventoryHashCode = newInventoryHashCode;

        Optional<Dropper> optDropper = this.getDropper();
        if (optDropper.isEmpty())
            return;

        Dropper dropper = optDropper.get();
        // The recipe context is rebuilt from the dropper's contents every time; an invalid result
        // is still kept, and isCraftable() then reports false.
        recipe = new CraftmaticRecipeContext(this.recipeMgr, dropper.getInventory().getContents());
        if (!recipe.isValid()) {

            logger.log(Level.FINE, "updateInventory(): craftingBlock matches no recipe");
            return;
        }

        logger.log(Level.FINE, () -> String.format(
                "updateInventory(): craftingBlock ingredients now %s",
                Arrays.asList(recipe.getRecipeItems())));

        logger.log(Level.FINE, () -> String.format(
                "updateInventory(): craftingBlock recipe now %s",
                recipe.getName().orElse("unrecognized")));

    }

}
