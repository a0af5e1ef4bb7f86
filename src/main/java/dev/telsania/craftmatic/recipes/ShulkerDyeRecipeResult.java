/*
 * Recolors a shulker box with a dye. It finds the first ingredient that matches the dye choice and
 * the first that matches the shulker box choice. It then clones the box so its meta carries over
 * and switches the material to the one mapped from the dye's type.
 */
package dev.telsania.craftmatic.recipes;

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
        ItemStack newShulkerBox = shulkerBox.clone();
        newShulkerBox.setType(CraftmaticTag.dye2shulker.get(dye.getType()));

        return new ArrayList<ItemStack>() {{
            add(newShulkerBox);
        }};
    }

    private ItemStack findDye(List<ItemStack> ingredients) {
        return findChoice(CraftmaticTag.dyeChoice, ingredients);
    }

    private ItemStack findShulkerBox(List<ItemStack> ingredients) {
        return findChoice(CraftmaticTag.shulkerBoxChoice, ingredients);
    }

    /**
     * Returns the first ingredient the choice accepts, in list order, or null if none does.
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
