package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/***
 * Recipe result for a honey block and empty glass bottles.
 ***/
public class HoneyBlockRecipeResult implements IRecipeResult {

    // Constants ---------------------------------------------------------------

    private static final ItemStack honeyBlock = new ItemStack(Material.HONEY_BLOCK);
    
    /**
     * Four bottles are returned alongside the block, one for each honey bottle the recipe
     * consumes.
     */
    private static final ItemStack emptyBottles = new ItemStack(Material.GLASS_BOTTLE, 4);

    private static final List<ItemStack> craftedItems = new ArrayList<>(
            Arrays.asList(honeyBlock, emptyBottles));

    // Public methods ----------------------------------------------------------

    /***
     * Gets the list of crafted items and their amounts for this recipe result.
     * The ingredients are ignored; the result is always a honey block and the
     * empty bottles.
     *
     * @return the list of crafted items
     ***/
    @Override
    public List<ItemStack> getItems(List<ItemStack> _ingredients) {
        // The same list and the same stack instances are returned on every call, so callers must
        // copy them before changing amounts or adding items.
        return craftedItems;
    }

}
