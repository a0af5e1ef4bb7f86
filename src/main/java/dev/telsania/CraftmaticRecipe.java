package dev.telsania;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A Craftmatic recipe and helper methods to help get information about the recipe's crafting
 * items and crafting output items
 *
 */
public class CraftmaticRecipe {

    /**
     * A reference to the RecipeMgr
     */
    private RecipeMgr recipeMgr;

    /**
     * The array of items that make up the recipe items crafting grid
     */
    private ItemStack[] recipeItems;

    /**
     * The crafting result for the recipe. The optional is empty if the recipe produces
     * no result
     */
    private Optional<RecipeResult> craftedItems;

    /**
     * The ingredients for the recipe, with similar items merged into single stacks
     */
    private Optional<List<ItemStack>> ingredients = Optional.empty();

    /**
     * If the recipe was validated and produces a result
     */
    private Optional<Boolean> isValid = Optional.empty();

    /**
     * Construct a recipe
     *
     * @param recipeMgr The recipe manager used to look up the crafting result
     * @param recipeItems The recipe items that is used to produce a result
     */
    public CraftmaticRecipe(RecipeMgr recipeMgr, ItemStack[] recipeItems) {
        // The array is stored, not copied, so outside changes to it are visible here.
        this.recipeMgr = recipeMgr;
        this.recipeItems = recipeItems;
    }

    /**
     * Return the recipe items
     *
     * @return the recipe items for the crafter
     */
    public ItemStack[] getRecipeItems() {
        return this.recipeItems;
    }

    /**
     * Check if the recipe is valid (produces a result)
     *
     * @return True if the crafter is valid (produces a result); False otherwise
     */
    public boolean isValid() {
        // The lookup runs only once, so later edits to the recipe items array do not change the
        // cached result.
        if (isValid.isEmpty()) {
            // Set the crafting result (empty if recipe produces no result)
            craftedItems = this.recipeMgr.getCraftingResult(Arrays.asList(recipeItems));

            // Set isValid depending on the crafting result
            isValid = Optional.of(craftedItems.isPresent());
        }

        return isValid.get();
    }

    /**
     * Get the crafting result
     *
     * @return the crafting result, or null if not a valid recipe
     */
    public RecipeResult getCraftedItems() {

        // craftedItems stays unset until isValid runs, so this check must come first.
        if (!this.isValid()) {
            return null;
        }

        return this.craftedItems.get();
    }

    /**
     * Get the ingredients from the recipe. The list is generated from the recipe items
     * on first use and cached afterwards.
     *
     * @return the ingredients used for the recipe
     */
    public List<ItemStack> getIngredients() {
        // Each call returns the same cached list, so changes made by callers persist.
        if (ingredients.isEmpty()) {
            this.ingredients = Optional.of(generateIngredients());
        }

        return this.ingredients.get();
    }

    /**
     * This generates a list of ingredient stacks from the recipe items crafting grid, merging
     * similar items into a single stack with their total amount.
     *
     * @return the list of ingredients that are used to produce the output item
     */
    private List<ItemStack> generateIngredients() {
        // Store of all the ingredient stacks and their total amounts
        List<ItemStack> ingredients = new ArrayList<>();

        for (ItemStack recipeItem : recipeItems) {
            if (isItemProvided(recipeItem)) {

                // Find similar items (same type, data, etc) already in the ingredients list
                Optional<ItemStack> similarResult = ingredients.stream()
                    .filter(i -> i.isSimilar(recipeItem))
                    .findFirst();

                if (similarResult.isPresent()) {  // A similar item already exists; increase the amount

                    ItemStack similarItem = similarResult.get();
                    // Amounts are summed without capping at a stack size; two slots of 64 similar
                    // items give one stack of 128.
                    similarItem.setAmount(similarItem.getAmount() + recipeItem.getAmount());

                } else {  // The item doesn't already exist; clone a new one

                    // Cloning keeps later amount increases from altering the recipe's own grid
                    // items.
                    ingredients.add(recipeItem.clone());
                }
            }
        }

        return ingredients;
    }

    /**
     * Checks if an item stack ingredient provided is valid
     *
     * @param item Item to check
     * @return True if the item can be used to craft; False otherwise
     */
    private static boolean isItemProvided(ItemStack item) {
        // Null and AIR slots count as empty, so an all-empty grid yields no ingredients.
        return item != null &&
                !item.getType().equals(Material.AIR);
    }

}
