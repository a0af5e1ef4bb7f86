/*
 * Fixed recipe output: a one-element list built once from the constructor's stack and returned
 * unchanged whatever ingredients are passed.
 */
package dev.telsania;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class SimpleRecipeResult implements IRecipeResult {

    private List<ItemStack> items;

    public SimpleRecipeResult(ItemStack items) {
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        return items;
    }
}
