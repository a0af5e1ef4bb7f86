/*
 * Describes a craftable recipe by its result, key and ingredient choices, and builds a printable
 * name from the key.
 */
package dev.telsania;

import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

public interface ICraftmaticRecipe {
    public ItemStack getResult();
    public NamespacedKey getKey();
    public List<RecipeChoice> getRecipeChoices();
    public default String getName() {
        NamespacedKey key = getKey();
        // The namespace and the key are joined with a colon, so namespace a with key b yields
        // "a:b".
        return String.format("%s:%s", key.getNamespace(), key.getKey());
    }
}
