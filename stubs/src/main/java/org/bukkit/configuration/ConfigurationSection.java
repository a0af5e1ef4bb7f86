// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.configuration;

import java.util.List;

import org.bukkit.inventory.ItemStack;

// Paths may be dotted ("a.b"): each part but the last names a nested map.
public interface ConfigurationSection {
    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    boolean isSet(String path);

    String getString(String path);

    boolean isString(String path);

    boolean getBoolean(String path);

    int getInt(String path);

    long getLong(String path);

    List<String> getStringList(String path);

    ItemStack getItemStack(String path);

    boolean isItemStack(String path);
}
