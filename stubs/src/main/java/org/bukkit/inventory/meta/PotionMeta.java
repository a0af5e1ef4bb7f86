// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta {
    private PotionData base = new PotionData(PotionType.UNCRAFTABLE);

    public void setBasePotionData(PotionData data) {
        if (data == null) throw new IllegalArgumentException("PotionData cannot be null");
        base = data;
    }

    public PotionData getBasePotionData() {
        return base;
    }

    @Override
    public PotionMeta clone() {
        return (PotionMeta) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && base.equals(((PotionMeta) o).base);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + base.hashCode();
    }

    @Override
    String describe() {
        return "base=" + base;
    }
}
