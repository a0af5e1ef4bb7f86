package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/***
 * Recipe result for a cake.
 ***/
public class CakeRecipeResult implements IRecipeResult {

    // Constants ---------------------------------------------------------------

    private static final ItemStack cake = new ItemStack(Material.CAKE);
    
    /**
     * Three buckets are returned alongside the cake, one for each milk bucket the recipe consumes.
     */
    private static final ItemStack emptyBuckets = new ItemStack(Material.BUCKET, 3);

    private static final List<ItemStack> craftedItems = new ArrayList<>(
            Arrays.asList(cake, emptyBuckets));

    // Public methods ----------------------------------------------------------

    /***
     * Gets the list of crafted items and their amounts for this recipe result.
     * The ingredients are ignored; the result is always a cake and the empty
     * buckets.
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
