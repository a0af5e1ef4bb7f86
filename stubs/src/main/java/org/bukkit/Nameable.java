// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit;

public interface Nameable {
    String getCustomName();
    void setCustomName(String name);
}
