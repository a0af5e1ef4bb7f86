package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

/***
 * Recipe result for a dynamic shulker box that copies the items from the 
 * original shulker box and allows itself to be crafted with any dye.
 ***/
public class ShulkerDyeRecipeResult implements IRecipeResult {

    // Public methods ----------------------------------------------------------

    /***
     * Gets the list of crafted items and their amounts for this recipe result. If
     * ingredients are empty or contain invalid ingredients, an exception will be
     * thrown.
     * 
     * @param ingredients the list of ingredients
     * @return the list of crafted items
     ***/
    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        ItemStack dye = findDye(ingredients);
        ItemStack shulkerBox = findShulkerBox(ingredients);

        // The clone keeps the box's contents and other meta; only the type changes to the dyed
        // variant. Requires both a dye and a box, since a missing box fails here.
        ItemStack newShulkerBox = shulkerBox.clone();
        newShulkerBox.setType(CraftmaticTag.dye2shulker.get(dye.getType()));

        return new ArrayList<>() {{ add(newShulkerBox); }};
    }

    // Private methods ---------------------------------------------------------

    /***
     * Finds a dye among the list of ingredients.
     * 
     * @param ingredients the list of ingredients
     * @return the dye ingredient, or null if not present
     ***/
    private ItemStack findDye(List<ItemStack> ingredients) {
        return findChoice(CraftmaticTag.dyeChoice, ingredients);
    }

    /***
     * Finds a shulker box among the list of ingredients.
     * 
     * @param ingredients the list of ingredients
     * @return the shulker box ingredient, or null if not present
     ***/
    private ItemStack findShulkerBox(List<ItemStack> ingredients) {
        return findChoice(CraftmaticTag.shulkerBoxChoice, ingredients);
    }

    /***
     * Finds an ingredient by a given recipe choice.
     * 
     * @param choice the recipe choice to match the ingredients
     * @param ingredients the list of ingredients
     * @return the matching ingredient, or null if not present
     ***/
    private ItemStack findChoice(RecipeChoice choice, List<ItemStack> ingredients) {
        // Returns the first match in list order.
        for (ItemStack ingredient : ingredients) {
            if (choice.test(ingredient)) {
                return ingredient;
            }
        }

        return null;
    }

}
