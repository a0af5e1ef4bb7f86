/*
 * Gathers what is known about one set of crafting inputs. The matching recipe is looked up once,
 * in the constructor. The crafted result, the merged ingredient list and the recipe choices are
 * each worked out on first request and then cached in Optional fields. isValid is the step that
 * fills the crafted result, so getCraftedItems calls it before reading that field. Empty slots,
 * whether null or air, are left out of the ingredients.
 */
package dev.telsania;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

/**
 * Contains data about a crafting recipe and the items used
 */
public
class CraftmaticRecipeContext {

	private final RecipeMgr recipeMgr;
	private final ItemStack[] recipeItems;

	private final Optional<ICraftmaticRecipe> recipe;
	/**
	 * Stays unset until isValid first runs. After that it is empty when the items produce no
	 * result.
	 */
	private Optional<IRecipeResult> craftedItems;
	private Optional<List<ItemStack>> ingredients  = Optional.empty();
	private Optional<List<RecipeChoice>> recipeChoices = Optional.empty();

	private Optional<Boolean> isValid = Optional.empty();

	public
	CraftmaticRecipeContext(final RecipeMgr recipeMgr, final ItemStack[] recipeItems) {

		this.recipeMgr = recipeMgr;
		this.recipeItems = recipeItems;


		this.recipe = recipeMgr.getCraftingRecipe(Arrays.asList(recipeItems));

	}

	public
	boolean isValid() {

		if (this.isValid.isEmpty()) {

			// This runs only once. Later calls reuse the cached flag and result.
			this.craftedItems = this.recipeMgr.getCraftingResult(Arrays.asList(recipeItems));
			this.isValid = Optional.of(this.craftedItems.isPresent());

		}

		return this.isValid.get().booleanValue();

	}

	public
	Optional<String> getName() {

		return this.recipe.map((r) -> r.getName());

	}

	public
	Optional<String> getShortName() {

		return getName().map((String r) -> NamespacedKey.fromString(r).getKey());

	}

	public
	ItemStack[] getRecipeItems() {

		return this.recipeItems;

	}

	public
	IRecipeResult getCraftedItems() {

		// Calling isValid here makes sure craftedItems has been filled. Returns null when the
		// items craft nothing.
		if (!this.isValid()) return null;

		return craftedItems.get();
	}

	public
	List<ItemStack> getIngredients() {

		if (this.ingredients.isEmpty()) {
			this.ingredients = Optional.of(generateIngredients());
		}

		return this.ingredients.get();

	}

	public
	List<RecipeChoice> getRecipeChoices() {

		if (this.recipeChoices.isEmpty()) {
			this.recipeChoices = Optional.ofNullable(generateRecipeChoices());
		}

		return this.recipeChoices.get();

	}

	private
	List<ItemStack> generateIngredients() {

		final List<ItemStack> ingredients = new ArrayList<>();

		for (final ItemStack recipeItem : this.recipeItems) {

			if (isItemProvided(recipeItem)) {

				final Optional<ItemStack> similarResult =
					ingredients.stream().filter((i) -> i.isSimilar(recipeItem)).findFirst();

				// Similar stacks are merged by adding their amounts. For example, slots holding 3
				// and 2 of the same stick give one entry of 5.
				if (similarResult.isPresent()) { // one of similar are present

					final ItemStack similarItem = similarResult.get();
					similarItem.setAmount(
						similarItem.getAmount()
							+ recipeItem.getAmount()
					);

				} else { // none are present

					// The first stack of each kind is cloned, so later merges change the copy and
					// not the caller's array.
					ingredients.add(recipeItem.clone());

				}

			}

		}

		return ingredients;

	}

	private
	List<RecipeChoice> generateRecipeChoices() {

		return this.recipe.map((r) -> r.getRecipeChoices()).orElse(null);
	}

	private static
	boolean isItemProvided(ItemStack item) {

		return item != null && !item.getType().equals(Material.AIR);

	}

}
