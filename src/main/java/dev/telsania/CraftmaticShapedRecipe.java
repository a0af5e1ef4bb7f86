/*
 * Wraps a Bukkit shaped recipe so it can be used as an ICraftmaticRecipe, passing the result and
 * key straight through to it. Equality and hash code come from the wrapped recipe, so two wrappers
 * around equal recipes count as the same. getRecipeChoices hands back a new empty list on every
 * call.
 */
package dev.telsania;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public
class CraftmaticShapedRecipe implements ICraftmaticRecipe {

	private final ShapedRecipe recipe;

	public
	CraftmaticShapedRecipe(final ShapedRecipe recipe) {

		this.recipe = recipe;

	}

	@Override
	public
	ItemStack getResult() {

		return this.recipe.getResult();

	}

	@Override
	public
	NamespacedKey getKey() {

		return this.recipe.getKey();

	}

	@Override
	public
	List<RecipeChoice> getRecipeChoices() {

		return new ArrayList<>();

	}

	@Override
	public boolean equals(Object obj) {

		if (!(obj instanceof CraftmaticShapedRecipe)) {
			return false;
		}

		final CraftmaticShapedRecipe other = (CraftmaticShapedRecipe) obj;

		return this.recipe.equals(other.recipe);

	}

	@Override
	public int hashCode() {

		return this.recipe.hashCode();

	}

}
