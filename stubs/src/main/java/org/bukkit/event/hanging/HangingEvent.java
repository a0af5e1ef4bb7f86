// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.event.hanging;

import org.bukkit.entity.Hanging;
import org.bukkit.event.Event;

public abstract class HangingEvent extends Event {
    protected final Hanging hanging;

    protected HangingEvent(Hanging hanging) { this.hanging = hanging; }

    public Hanging getEntity() { return hanging; }
}
