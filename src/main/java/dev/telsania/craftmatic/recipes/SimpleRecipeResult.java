/*
 * Wraps a single item stack as a fixed recipe output, whatever ingredients are passed in.
 */
package dev.telsania.craftmatic.recipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class SimpleRecipeResult implements IRecipeResult {
    private List<ItemStack> items;

    public SimpleRecipeResult(ItemStack items) {
        // The constructor takes one stack, so the list holds exactly one element, and every call
        // returns this same list.
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    @Override
    public List<ItemStack> getItems(List<ItemStack> _unused) {
        return items;
    }
}
