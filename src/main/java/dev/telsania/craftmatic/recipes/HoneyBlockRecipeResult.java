/*
 * Gives a fixed output for a honey-block recipe: one honey block plus four glass bottles, whatever
 * ingredients are passed in.
 */
package dev.telsania.craftmatic.recipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class HoneyBlockRecipeResult implements IRecipeResult {
    private static final ItemStack honeyBlock = new ItemStack(Material.HONEY_BLOCK);
    private static final ItemStack emptyBottles = new ItemStack(Material.GLASS_BOTTLE, 4);
    /**
     * The list and its stacks are built once when the class loads, and every call returns these
     * same instances.
     */
    private static final List<ItemStack> craftedItems = new ArrayList<>(Arrays.asList(
            honeyBlock,
            emptyBottles
    ));

    @Override
    public List<ItemStack> getItems(List<ItemStack> _unused) {
        return craftedItems;
    }
}
