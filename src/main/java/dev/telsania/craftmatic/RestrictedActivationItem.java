/*
 * Creates and recognizes a crafting table marked by an integer value of 1 stored under the
 * plugin's "valid" key in the item's persistent data. createItem writes the mark and isItem reads
 * it, so both must build the same key from the same plugin for a created item to be recognized.
 */
package dev.telsania.craftmatic;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/***
 * Represents an activation item restricted to the plugin.
 ***/
public class RestrictedActivationItem implements IActivationItem {

    // Private variables -------------------------------------------------------

    private final Craftmatic plugin;

    private final IActivationItem activationItem;

    private final String lore;

    // Constructor -------------------------------------------------------------

    public RestrictedActivationItem(Craftmatic plugin, IActivationItem activationItem, String lore) {
        this.plugin = plugin;
        this.activationItem = activationItem;
        this.lore = lore;
    }

    // IActivationItem ---------------------------------------------------------

    /***
     * Creates a crafting table marked as a valid activation item by the
     * plugin's persistent data key.
     ***/
    public ItemStack createItem() {
        final ItemStack activationItem = new ItemStack(Material.CRAFTING_TABLE);
        final ItemMeta activationItemMeta = activationItem.getItemMeta();
        final PersistentDataContainer pd = activationItemMeta.getPersistentDataContainer();
        // The key is namespaced by the plugin, so a "valid" entry written under another namespace
        // does not match.
        final NamespacedKey key = new NamespacedKey(plugin, "valid");
        pd.set(key, PersistentDataType.INTEGER, 1);

        // The meta is a copy, so it must be set back on the stack or the stored mark is lost.
        activationItem.setItemMeta(activationItemMeta);

        return activationItem;
    }

    /***
     * Gets whether the given item is the activation item.
     ***/
    public Boolean isItem(ItemStack activationItem) {
        final ItemMeta activationItemMeta = activationItem.getItemMeta();
        final PersistentDataContainer pd = activationItemMeta.getPersistentDataContainer();
        // This key must match the one built in createItem, or created items stop being recognized.
        final NamespacedKey key = new NamespacedKey(plugin, "valid");

        // A missing entry defaults to 0, so plain crafting tables and any item holding a value
        // other than 1 give false.
        return pd.getOrDefault(key, PersistentDataType.INTEGER, 0) == 1;
    }

}
