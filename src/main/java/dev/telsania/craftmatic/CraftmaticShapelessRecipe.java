package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapelessRecipe;

/***
 * Recipe wrapper for a shapeless recipe.
 ***/
public class CraftmaticShapelessRecipe implements ICraftmaticRecipe {

    // Private variables -------------------------------------------------------

    /*** Base recipe for the shapeless recipe. ***/
    private final ShapelessRecipe recipe;

    // Constructor -------------------------------------------------------------

    /***
     * Initializes the shapeless recipe.
     * 
     * @param recipe
     *            the base recipe
     ***/
    public CraftmaticShapelessRecipe(ShapelessRecipe recipe) {
        // The wrapped recipe is held by reference; equality and hashing both delegate to it.
        this.recipe = recipe;
    }

    // Public methods ----------------------------------------------------------

    /***
     * Gets the resulting item-stack of the shapeless recipe.
     * 
     * @return the recipe result
     ***/
    @Override
    public ItemStack getResult() {
        return recipe.getResult();
    }

    /***
     * Gets the unique namespace-key of the shapeless recipe.
     * 
     * @return the recipe key
     ***/
    @Override
    public NamespacedKey getKey() {
        return recipe.getKey();
    }

    /***
     * Gets the list of recipe choices for the recipe. This doesn't serve
     * any purpose in the default recipe struct.
     * 
     * @return the ingredient recipe-choices; an empty list
     ***/
    @Override
    public List<RecipeChoice> getRecipeChoices() {
        // A new empty list is returned on each call, so a caller may add to it without affecting
        // other callers.
        return new ArrayList<>();
    }

    // Public overrides ----------------------------------------------------------

    /***
     * Compares the passed-in recipe with this one and returns whether they are the same.
     *  
     * @param obj a shapeless recipe
     * @return true if the recipes are equal
     ***/
    @Override
    public boolean equals(Object obj) {
        // Only another shapeless wrapper can be equal, so a shaped wrapper never matches. A null
        // argument also fails this check.
        if (!(obj instanceof CraftmaticShapelessRecipe)) {
            return false;
        }

        CraftmaticShapelessRecipe other = (CraftmaticShapelessRecipe)obj;
        return recipe.equals(other.recipe);
    }

    /**
     * Hashes the same wrapped recipe that equals compares, which keeps the two consistent for
     * hashed collections.
     */
    @Override
    public int hashCode() {
        return recipe.hashCode();
    }

}
