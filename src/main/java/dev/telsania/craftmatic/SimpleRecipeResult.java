package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/***
 * Simple recipe result which keeps a static list of preset items. It is not
 * dynamic and only returns the preset items whenever queried.
 ***/
public class SimpleRecipeResult implements IRecipeResult {

    // Private variables -------------------------------------------------------

    private List<ItemStack> items;

    // Constructor -------------------------------------------------------------
    
    /***
     * Initializes the simple recipe result to output a single item 
     * stored in an item list.
     * 
     * @param items the recipe items
     ***/
    public SimpleRecipeResult(ItemStack items) {
        // Holds the single stack by reference in a one-element list.
        this.items = new ArrayList<>(Arrays.asList(items));
    }
    

    // Public methods ----------------------------------------------------------

    /***
     * Gets the list of crafted items and their amounts for this recipe result.
     * The ingredients are ignored; the preset items are always returned.
     * 
     * @return the list of crafted items
     ***/
    @Override
    public List<ItemStack> getItems(List<ItemStack> _ingredients) {
        // The same list is returned on every call, so changes made by a caller persist for later
        // crafts.
        return items;
    }

}
