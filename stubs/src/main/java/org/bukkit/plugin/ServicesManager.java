// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.plugin;

import java.util.Collection;

public interface ServicesManager {
    Collection<Class<?>> getKnownServices();
}
