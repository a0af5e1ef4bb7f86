/*
 * Turns the ingredients of a shulker box recolor into a single output stack. It finds the dye and
 * the box among the ingredients, copies the box stack, and sets the copy's material to the one
 * that CraftmaticTag.dye2shulker maps the dye to.
 */
package dev.telsania;

import dev.telsania.craftmatic.CraftmaticTag;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

public class ShulkerDyeRecipeResult implements IRecipeResult {

    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        ItemStack dye = findDye(ingredients);
        ItemStack shulkerBox = findShulkerBox(ingredients);
        // Cloning leaves the ingredient stack untouched, so only the copy gets the new type.
        ItemStack newShulkerBox = shulkerBox.clone();
        newShulkerBox.setType(CraftmaticTag.dye2shulker.get(dye));
        return new ArrayList<ItemStack>() {{ add(newShulkerBox); }};
    }
    
    private ItemStack findDye(List<ItemStack> ingredients) {
        return findChoice(CraftmaticTag.dyeChoice, ingredients);
    }

    private ItemStack findShulkerBox(List<ItemStack> ingredients) {
        return findChoice(CraftmaticTag.shulkerBoxChoice, ingredients);
    }

    /**
     * Returns the first ingredient in list order that the choice accepts, or null if none does.
     */
    private ItemStack findChoice(RecipeChoice choice, List<ItemStack> ingredients) {
        for (ItemStack ingredient : ingredients) {
            if (choice.test(ingredient)) {
                return ingredient;
            }
        }
        return null;
    }
}
