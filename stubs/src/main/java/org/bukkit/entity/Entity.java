// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    EntityType getType();
    /** A new Location each call. */
    Location getLocation();
    World getWorld();
    /** False once removed, or while its chunk is not loaded. */
    boolean isValid();
    void remove();
}
