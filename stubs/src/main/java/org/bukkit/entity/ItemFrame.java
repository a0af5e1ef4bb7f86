// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.entity;

import org.bukkit.Rotation;
import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Hanging {
    /** A copy of the item; an AIR stack when empty, never null. */
    ItemStack getItem();
    /** Holds a copy of one of the item; null or AIR empties the frame. */
    void setItem(ItemStack item);
    boolean isVisible();
    void setVisible(boolean visible);
    Rotation getRotation();
    void setRotation(Rotation rotation);
}
