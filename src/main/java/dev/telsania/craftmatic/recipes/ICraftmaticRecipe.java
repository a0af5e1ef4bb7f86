/*
 * Describes a recipe by its result item, namespaced key and ingredient choices.
 */
package dev.telsania.craftmatic.recipes;

import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

public interface ICraftmaticRecipe {
    ItemStack getResult();
    NamespacedKey getKey();
    List<RecipeChoice> getRecipeChoices();
    /**
     * Joins namespace and key with a colon, so namespace plugin and key honey give plugin:honey.
     */
    default String getName() {
        NamespacedKey key = getKey();
        return String.format("%s:%s", key.getNamespace(), key.getKey());
    }
}
