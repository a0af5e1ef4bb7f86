// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit;

/** Item rotation in an item frame, in 45 degree steps clockwise. */
public enum Rotation {
    NONE, CLOCKWISE_45, CLOCKWISE, CLOCKWISE_135, FLIPPED, FLIPPED_45, COUNTER_CLOCKWISE, COUNTER_CLOCKWISE_45;

    public Rotation rotateClockwise() {
        Rotation[] all = values();
        return all[(ordinal() + 1) % all.length];
    }
}
