/*
 * Fixed result for cake: one cake and three empty buckets, whatever ingredients are passed.
 */
package dev.telsania.craftmatic.recipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CakeRecipeResult implements IRecipeResult {
    private static final ItemStack cake = new ItemStack(Material.CAKE);
    private static final ItemStack emptyBuckets = new ItemStack(Material.BUCKET, 3);
    /**
     * Every caller gets the same static list and item stacks, so changing them alters all later
     * results.
     */
    private static final List<ItemStack> craftedItems = new ArrayList<>(Arrays.asList(cake, emptyBuckets));
    
    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        return craftedItems;
    }    
}
