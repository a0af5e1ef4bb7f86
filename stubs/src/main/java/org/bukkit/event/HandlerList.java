// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandinPluginManager;

/** Registrations are kept by the running server's plugin manager; these remove them. */
public final class HandlerList {
    private HandlerList() {}

    public static void unregisterAll(Listener listener) {
        StandinPluginManager manager = manager();
        if (manager != null && listener != null) manager.unregister(listener);
    }

    public static void unregisterAll(Plugin plugin) {
        StandinPluginManager manager = manager();
        if (manager != null && plugin != null) manager.unregister(plugin);
    }

    private static StandinPluginManager manager() {
        return Bukkit.getServer() == null ? null : (StandinPluginManager) Bukkit.getPluginManager();
    }
}
