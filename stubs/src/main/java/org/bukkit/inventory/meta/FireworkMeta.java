// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public void addEffect(FireworkEffect effect) {
        if (effect == null) throw new IllegalArgumentException("FireworkEffect cannot be null");
        effects.add(effect);
    }

    public List<FireworkEffect> getEffects() {
        return List.copyOf(effects);
    }

    public boolean hasEffects() {
        return !effects.isEmpty();
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        if (power < 0 || power > 127) throw new IllegalArgumentException("Power must be 0-127: " + power);
        this.power = power;
    }

    @Override
    public FireworkMeta clone() {
        FireworkMeta copy = (FireworkMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && power == ((FireworkMeta) o).power && effects.equals(((FireworkMeta) o).effects);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + effects.hashCode() * 7 + power;
    }

    @Override
    String describe() {
        return "power=" + power + ", effects=" + effects;
    }
}
