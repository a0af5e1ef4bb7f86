// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers every public method of the listener annotated @EventHandler with one Event parameter. */
    void registerEvents(Listener listener, Plugin plugin);
    /** Calls the handlers for the event's class and its superclasses, LOWEST to MONITOR. */
    void callEvent(Event event);
    Plugin getPlugin(String name);
    void disablePlugin(Plugin plugin);
}
