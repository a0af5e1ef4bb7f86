/*
 * Creates and recognizes an activation item; an item frame is checked by testing the stack the
 * frame holds.
 */
package dev.telsania.craftmatic;

import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

public interface IActivationItem {

    public ItemStack createItem();

    public Boolean isItem(ItemStack activationItem);

    public default Boolean isItem(ItemFrame itemFrame) {
        return isItem(itemFrame.getItem());
    }

}
