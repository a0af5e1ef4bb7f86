/*
 * Treats any stack of one configured material as the activation item and creates a single-item
 * stack of it.
 */
package dev.telsania.craftmatic;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class StdActivationItem implements IActivationItem {

    private final Material material;

    public StdActivationItem(Material material) {
        this.material = material;
    }

    public ItemStack createItem() {
        return new ItemStack(material);
    }

    public Boolean isItem(ItemStack activationItem) {
        // Only the material is compared; amount, name and other meta are ignored.
        return activationItem.getType().equals(material);
    }

}
