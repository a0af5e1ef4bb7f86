// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private final List<RecipeChoice> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        if (key == null || result == null || result.getType().isAir())
            throw new IllegalArgumentException("Recipe needs a key and a non-air result");
        this.key = key;
        this.result = result.clone();
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        return addIngredient(1, ingredient);
    }

    public ShapelessRecipe addIngredient(int count, Material ingredient) {
        // Adds one choice at a time, so with 8 ingredients already present a count of 3 adds one
        // and then throws; Bukkit checks the whole count first and adds none.
        for (int i = 0; i < count; i++) addIngredient(new RecipeChoice.MaterialChoice(ingredient));
        return this;
    }

    public ShapelessRecipe addIngredient(RecipeChoice ingredient) {
        if (ingredients.size() >= 9) throw new IllegalArgumentException("Shapeless recipes cannot have more than 9 ingredients");
        ingredients.add(ingredient.clone());
        return this;
    }

    public List<RecipeChoice> getChoiceList() {
        List<RecipeChoice> copy = new ArrayList<>();
        for (RecipeChoice choice : ingredients) copy.add(choice.clone());
        return copy;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
