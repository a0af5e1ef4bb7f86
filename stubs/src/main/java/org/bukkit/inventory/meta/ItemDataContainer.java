// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

// The container an ItemMeta carries; values are the primitive (immutable) forms, so a map copy is a deep copy.
final class ItemDataContainer implements PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    ItemDataContainer copy() {
        ItemDataContainer copy = new ItemDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        if (key == null || type == null || value == null) throw new IllegalArgumentException("key, type and value must not be null");
        // Stores the value cast to its complex type without calling toPrimitive, and get returns
        // it without fromPrimitive, unlike Bukkit, which converts both ways; since has and get
        // check the primitive type, only data types whose two types match read back here.
        values.put(key, type.getComplexType().cast(value));
    }

    @Override
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = values.get(key);
        if (value == null) return null;
        if (!type.getPrimitiveType().isInstance(value))
            throw new IllegalArgumentException("The value stored for " + key + " is not a " + type.getPrimitiveType().getSimpleName());
        return type.getComplexType().cast(value);
    }

    @Override
    public <T, Z> Z getOrDefault(NamespacedKey key, PersistentDataType<T, Z> type, Z defaultValue) {
        Z value = get(key, type);
        return value != null ? value : defaultValue;
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemDataContainer other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
