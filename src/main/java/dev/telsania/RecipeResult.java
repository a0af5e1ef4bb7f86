package dev.telsania;

import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * Output is computed on each call from the recipe items passed in.
 */
public interface RecipeResult {
    /**
     *
     * @param items The recipe items that were crafted
     *
     * @return The resultant crafted items
     */
    public List<ItemStack> getItems(List<ItemStack> items);
}
