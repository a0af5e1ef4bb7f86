// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.potion;

import java.util.Objects;

/**
 * Immutable potion type with extended and upgraded flags; the constructor refuses a null type, a
 * flag the type lacks, or both flags together.
 */
public final class PotionData {
    private final PotionType type;
    private final boolean extended;
    private final boolean upgraded;

    public PotionData(PotionType type, boolean extended, boolean upgraded) {
        if (type == null) throw new IllegalArgumentException("Potion type must not be null");
        if (extended && !type.isExtendable()) throw new IllegalArgumentException("Potion Type is not extendable");
        if (upgraded && !type.isUpgradeable()) throw new IllegalArgumentException("Potion Type is not upgradable");
        if (extended && upgraded) throw new IllegalArgumentException("Potion cannot be both extended and upgraded");
        this.type = type;
        this.extended = extended;
        this.upgraded = upgraded;
    }

    public PotionData(PotionType type) {
        this(type, false, false);
    }

    public PotionType getType() {
        return type;
    }

    public boolean isExtended() {
        return extended;
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PotionData other && type == other.type && extended == other.extended && upgraded == other.upgraded;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, extended, upgraded);
    }

    @Override
    public String toString() {
        return "PotionData{" + type + (extended ? ", extended" : "") + (upgraded ? ", upgraded" : "") + "}";
    }
}
