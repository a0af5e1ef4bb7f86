/*
 * Turns a list of validation items into the output item stacks of a recipe.
 */
package dev.telsania;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public interface IRecipeResult {
    public List<ItemStack> getItems(List<ItemStack> validations);
}
