// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.potion;

// Whether each potion has a long (extended) and a strong (upgraded) form follows the game.
public enum PotionType {
    UNCRAFTABLE(false, false),
    WATER(false, false),
    FIRE_RESISTANCE(true, false),
    INSTANT_DAMAGE(false, true),
    INSTANT_HEAL(false, true),
    INVISIBILITY(true, false),
    JUMP(true, true),
    LUCK(false, false),
    NIGHT_VISION(true, false),
    POISON(true, true),
    REGEN(true, true),
    SLOWNESS(true, true),
    SLOW_FALLING(true, false),
    SPEED(true, true),
    STRENGTH(true, true),
    TURTLE_MASTER(true, true),
    WATER_BREATHING(true, false),
    WEAKNESS(true, false);

    private final boolean extendable;
    private final boolean upgradeable;

    PotionType(boolean extendable, boolean upgradeable) {
        this.extendable = extendable;
        this.upgradeable = upgradeable;
    }

    public boolean isExtendable() {
        return extendable;
    }

    public boolean isUpgradeable() {
        return upgradeable;
    }
}
