// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory.meta;

import java.util.Objects;
import java.util.StringJoiner;

import org.bukkit.persistence.PersistentDataContainer;

// A class here (an interface in Bukkit); ItemStack makes the kind that fits its material. Equal by content.
public class ItemMeta implements Cloneable {
    private String displayName;
    private ItemDataContainer data = new ItemDataContainer();

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass()
            && Objects.equals(displayName, ((ItemMeta) o).displayName) && data.equals(((ItemMeta) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getSimpleName(), displayName, data);
    }

    @Override
    public String toString() {
        StringJoiner parts = new StringJoiner(", ", getClass().getSimpleName() + "{", "}");
        if (displayName != null) parts.add("name=" + displayName);
        if (!data.isEmpty()) parts.add("data=" + data);
        if (!describe().isEmpty()) parts.add(describe());
        return parts.toString();
    }

    String describe() {
        return "";
    }
}
