package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

/***
 * Recipe context for a list of recipe items. Contains metadata about the
 * recipe items and the detected recipe based on those items. Ideal for caching
 * recipe data for a recipe in a crafting grid or a list of recipe items.
 ***/
public class CraftmaticRecipeContext {

    // Private variables -------------------------------------------------------

    private final RecipeMgr recipeMgr;

    /**
     * Held by reference, not copied. The recipe is resolved in the constructor, while results and
     * ingredients are resolved on first use, so the array must not change once the context is
     * built.
     */
    private final ItemStack[] recipeItems;

    private final Optional<ICraftmaticRecipe> recipe;

    /**
     * Assigned only by isValid(), so it is unset until that runs. Read it through isValid() or
     * getCraftedItems().
     */
    private Optional<IRecipeResult> craftedItems;

    private Optional<List<ItemStack>> ingredients = Optional.empty();

    private Optional<List<RecipeChoice>> recipeChoices = Optional.empty();

    private Optional<Boolean> isValid = Optional.empty();

    // Constructor -------------------------------------------------------------

    /***
     * Initializes the recipe context for the given recipe items.
     * 
     * @param recipeMgr
     *            the recipe manager
     * @param recipeItems
     *            the recipe items
     ***/
    public CraftmaticRecipeContext(RecipeMgr recipeMgr, ItemStack[] recipeItems) {
        this.recipeMgr = recipeMgr;
        this.recipeItems = recipeItems;
        this.recipe = recipeMgr.getCraftingRecipe(Arrays.asList(recipeItems));
    }

    /***
     * Returns whether valid crafting results were detected from the recipe items.
     * 
     * @return true if there are detected crafting results
     ***/
    public boolean isValid() {
        // The result lookup runs once. Wrapping the flag in an Optional lets a negative answer be
        // cached as well as a positive one.
        if (isValid.isEmpty()) {
            craftedItems = recipeMgr.getCraftingResult(Arrays.asList(recipeItems));
            isValid = Optional.of(craftedItems.isPresent());
        }

        return isValid.get();
    }

    /***
     * Gets the recipe name for the detected recipe.
     * 
     * @return the recipe name if there was a detected recipe; otherwise none
     *         if there was no detected recipe
     ***/
    public Optional<String> getName() {
        return recipe.map(r -> r.getName());
    }

    /***
     * Gets the recipe short name (no namespace) for the detected recipe.
     * 
     * @return the recipe short name if there was a detected recipe; otherwise none
     *         if there was no detected recipe
     ***/
    public Optional<String> getShortName() {
        // The full name has the form "namespace:key", e.g. "minecraft:cake" gives "cake".
        return getName().map(r -> NamespacedKey.fromString(r).getKey());
    }

    /***
     * Gets the recipe items stored in this recipe context.
     * 
     * @return the recipe items for this recipe context
     ***/
    public ItemStack[] getRecipeItems() {
        return recipeItems;
    }

    /***
     * Gets the crafted items of the detected recipe which matched the recipe items.
     * 
     * @return the crafted items, or null if this doesn't correspond to any recipe
     *         result
     ***/
    public IRecipeResult getCraftedItems() {
        // isValid() must run first because it is what fills craftedItems.
        if (!isValid()) {
            return null;
        }

        return craftedItems.get();
    }

    /***
     * Gets the stack-reduced ingredients built from the recipe items.
     * 
     * @return the ingredients
     ***/
    public List<ItemStack> getIngredients() {
        // Built once and cached; later calls return the same list, so changes to it persist.
        if (ingredients.isEmpty()) {
            ingredients = Optional.of(generateIngredients());
        }

        return ingredients.get();
    }

    /***
     * Gets the recipe choices of the detected recipe which matched the recipe
     * items.
     * 
     * @return the recipe choices, or null if no recipe matched
     ***/
    public List<RecipeChoice> getRecipeChoices() {
        if (recipeChoices.isEmpty()) {
            recipeChoices = Optional.ofNullable(generateRecipeChoices());
        }

        return recipeChoices.orElse(null);
    }

    // Private methods -----------------------------------------------

    /***
     * Generates a stack-reduced ingredient list for the recipe items of this recipe
     * context.
     * 
     * @return a stack-reduced ingredient list based on the recipe items
     ***/
    private List<ItemStack> generateIngredients() {

        List<ItemStack> ingredients = new ArrayList<>();
        // Null and air slots are skipped and similar stacks are merged, e.g. sugar in two slots
        // with amount 1 each gives one sugar entry with amount 2.
        for (ItemStack recipeItem : recipeItems) {
            if (isItemProvided(recipeItem)) {
                Optional<ItemStack> similarResult = ingredients.stream()
                        .filter(i -> i.isSimilar(recipeItem))
                        .findFirst();

                if (similarResult.isPresent()) {
                    ItemStack similarItem = similarResult.get();
                    similarItem.setAmount(similarItem.getAmount() + recipeItem.getAmount());
                } else {
                    // The first occurrence is cloned, so adding amounts later never alters the
                    // stacks held in recipeItems.
                    ingredients.add(recipeItem.clone());
                }
            }
        }

        return ingredients;
    }

    /***
     * Generates the recipe choices for the detected recipe which matched the recipe
     * items.
     * 
     * @return the recipe choices which matched, or null if no recipe matched.
     ***/
    private List<RecipeChoice> generateRecipeChoices() {
        return recipe.map(r -> r.getRecipeChoices())
                .orElse(null);
    }

    // Private static methods---------------------------------------

    /***
     * Returns whether or not the given item is provided.
     * 
     * @param item
     *            a recipe item
     * @return true if the item is not null and not air
     ***/
    private static boolean isItemProvided(ItemStack item) {
        // Both a null slot and an air stack count as an empty slot.
        return item != null && !item.getType().equals(Material.AIR);
    }

}
