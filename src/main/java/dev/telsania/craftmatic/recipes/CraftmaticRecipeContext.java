/*
 * Wraps the items laid out in a crafting pattern and derives facts about them from the recipe
 * manager. The matching recipe is looked up once, in the constructor. Validity with the crafted
 * result, the merged ingredient counts and the recipe choices are each computed on first request
 * and cached in Optional fields. getCraftedItems relies on isValid to fill craftedItems, and it
 * returns null when there is no result.
 */
package dev.telsania.craftmatic.recipes;

import dev.telsania.craftmatic.CraftmaticRecipeMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

public class CraftmaticRecipeContext {
    private final CraftmaticRecipeMgr recipeMgr;
    private final ItemStack[] recipeItems;
    private final Optional<ICraftmaticRecipe> recipe;
    /**
     * Stays unset until isValid runs; it is read only after isValid has returned true.
     */
    private Optional<IRecipeResult> craftedItems;
    private Optional<List<ItemStack>> ingredients = Optional.empty();
    private Optional<List<RecipeChoice>> recipeChoices = Optional.empty();
    /**
     * Empty means not checked yet; otherwise it holds whether getCraftingResult found a result.
     */
    private Optional<Boolean> isValid = Optional.empty();

    public CraftmaticRecipeContext(CraftmaticRecipeMgr recipeMgr, ItemStack[] recipeItems) {
        this.recipeMgr = recipeMgr;
        this.recipeItems = recipeItems;
        recipe = recipeMgr.getCraftingRecipe(Arrays.asList(recipeItems));
    }

    public boolean isValid() {
        if (isValid.isEmpty()) {
            craftedItems = recipeMgr.getCraftingResult(Arrays.asList(recipeItems));
            isValid = Optional.of(craftedItems.isPresent());
        }
        return isValid.get();
    }

    public Optional<String> getName() {
        return recipe.map(r -> r.getName());
    }

    public Optional<String> getShortName() {
        // For a name such as minecraft:cake, this yields cake.
        return getName().map(r -> NamespacedKey.fromString(r).getKey());
    }

    public ItemStack[] getRecipeItems() {
        // Returns the same array the constructor received.
        return recipeItems;
    }

    public IRecipeResult getCraftedItems() {
        if (!isValid()) return null;
        return craftedItems.get();
    }

    public List<ItemStack> getIngredients() {
        if (ingredients.isEmpty()) {
            ingredients = Optional.of(generateIngredients());
        }
        return ingredients.get();
    }

    public List<RecipeChoice> getRecipeChoices() {
        if (recipeChoices.isEmpty()) {
            // ofNullable stores a missing recipe as empty, so without a matching recipe each call
            // regenerates and returns null.
            recipeChoices = Optional.ofNullable(generateRecipeChoices());
        }
        return recipeChoices.orElse(null);
    }

    private List<ItemStack> generateIngredients() {
        List<ItemStack> ingredients = new ArrayList<>();

        for (ItemStack recipeItem : recipeItems) {
            if (isItemProvided(recipeItem)) {
                // Similar stacks merge into one entry: two slots each holding 1 sugar give a
                // single sugar stack of amount 2.
                Optional<ItemStack> similarResult = ingredients.stream()
                    .filter(i -> i.isSimilar(recipeItem))
                    .findFirst();

                if (similarResult.isPresent()) {
                    ItemStack similarItem = similarResult.get();
                    similarItem.setAmount(similarItem.getAmount() + recipeItem.getAmount());
                } else {
                    // The clone lets amounts be summed into the entry without altering the stacks
                    // in recipeItems.
                    ingredients.add(recipeItem.clone());
                }
            }
        }

        return ingredients;
    }

    private List<RecipeChoice> generateRecipeChoices() {
        return recipe.map(r -> r.getRecipeChoices()).orElse(null);
    }

    private static boolean isItemProvided(ItemStack item) {
        // Empty slots may be null or air; neither counts as provided.
        return item != null && !item.getType().equals(Material.AIR);
    }
}
