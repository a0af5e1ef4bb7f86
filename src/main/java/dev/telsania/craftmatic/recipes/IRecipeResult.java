/*
 * Turns a recipe's ingredient stacks into the stacks it outputs.
 */
package dev.telsania.craftmatic.recipes;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public interface IRecipeResult {
    List<ItemStack> getItems(List<ItemStack> ingredients);
}
