/*
 * Adapts a Bukkit ShapedRecipe to ICraftmaticRecipe by forwarding its result and key. Equality and
 * hashing come from the wrapped recipe, so wrappers of equal recipes match in sets and maps.
 */
package dev.telsania.craftmatic.recipes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class CraftmaticShapedRecipe implements ICraftmaticRecipe {
    private final ShapedRecipe recipe;

    public CraftmaticShapedRecipe(ShapedRecipe recipe) {
        this.recipe = recipe;
    }

    @Override
    public ItemStack getResult() {
        return recipe.getResult();
    }

    @Override
    public NamespacedKey getKey() {
        return recipe.getKey();
    }

    @Override
    public List<RecipeChoice> getRecipeChoices() {
        // Each call returns a new empty list, so shaped recipes supply no recipe choices.
        return new ArrayList<>();
    }

    @Override
    public boolean equals(Object obj) {
        // The pattern-matching instanceof also rejects null and the shapeless wrapper.
        if (!(obj instanceof CraftmaticShapedRecipe other)) return false;
        return recipe.equals(other.recipe);
    }

    @Override
    public int hashCode() {
        return recipe.hashCode();
    }
}
