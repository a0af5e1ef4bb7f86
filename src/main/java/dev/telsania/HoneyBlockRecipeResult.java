/*
 * Supplies a fixed crafting output, one honey block plus four glass bottles, and ignores whatever
 * list the caller passes in.
 */
package dev.telsania;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class HoneyBlockRecipeResult implements IRecipeResult {
    private static final ItemStack honeyBlock = new ItemStack(Material.HONEY_BLOCK);
    private static final ItemStack emptyBottles = new ItemStack(Material.GLASS_BOTTLE, 4);
    private static final List<ItemStack> craftedItems = new ArrayList<>(Arrays.asList(honeyBlock, emptyBottles));

    @Override
    public List<ItemStack> getItems(List<ItemStack> _unused) {
        // Every call returns the same list and the same item stacks, so any change a caller makes
        // is still there on the next call.
        return craftedItems;
    }
}
