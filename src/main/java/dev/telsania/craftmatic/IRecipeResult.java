/*
 * Turns a list of crafting ingredients into the list of crafted items.
 */
package dev.telsania.craftmatic;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public interface IRecipeResult {

    public List<ItemStack> getItems(List<ItemStack> ingredients);
    
}
