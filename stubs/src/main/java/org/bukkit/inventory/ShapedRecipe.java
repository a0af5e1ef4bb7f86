// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows;
    private Map<Character, RecipeChoice> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        if (key == null || result == null || result.getType().isAir())
            throw new IllegalArgumentException("Recipe needs a key and a non-air result");
        this.key = key;
        this.result = result.clone();
    }

    // 1 to 3 rows of equal length 1 to 3; ingredients of characters no longer in the shape are dropped.
    public ShapedRecipe shape(String... shape) {
        if (shape == null || shape.length < 1 || shape.length > 3)
            throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
        int width = shape[0] == null ? 0 : shape[0].length();
        Map<Character, RecipeChoice> kept = new LinkedHashMap<>();
        for (String row : shape) {
            if (row == null || row.length() < 1 || row.length() > 3 || row.length() != width)
                throw new IllegalArgumentException("Crafting rows should be 1, 2 or 3 characters, all the same length");
            for (char c : row.toCharArray())
                kept.put(c, ingredients.get(c));
        }
        rows = shape.clone();
        ingredients = kept;
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        return setIngredient(key, new RecipeChoice.MaterialChoice(ingredient));
    }

    public ShapedRecipe setIngredient(char key, RecipeChoice ingredient) {
        if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        ingredients.put(key, ingredient);
        return this;
    }

    public String[] getShape() {
        return rows == null ? null : rows.clone();
    }

    // Every shape character maps to its choice (a copy); ' ' and unset characters map to null.
    public Map<Character, RecipeChoice> getChoiceMap() {
        Map<Character, RecipeChoice> copy = new LinkedHashMap<>();
        for (Map.Entry<Character, RecipeChoice> e : ingredients.entrySet()) {
            RecipeChoice choice = e.getKey() == ' ' ? null : e.getValue();
            copy.put(e.getKey(), choice == null ? null : choice.clone());
        }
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
