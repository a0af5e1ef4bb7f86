// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;

public class SuspiciousStewMeta extends ItemMeta {
    private List<PotionEffect> effects = new ArrayList<>();

    public boolean hasCustomEffects() {
        return !effects.isEmpty();
    }

    public List<PotionEffect> getCustomEffects() {
        return List.copyOf(effects);
    }

    // One effect per type: an effect of a type already present replaces it only with overwrite.
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        if (effect == null) throw new IllegalArgumentException("Potion effect cannot be null");
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getType() == effect.getType()) {
                if (!overwrite) return false;
                effects.set(i, effect);
                return true;
            }
        }
        effects.add(effect);
        return true;
    }

    @Override
    public SuspiciousStewMeta clone() {
        SuspiciousStewMeta copy = (SuspiciousStewMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && effects.equals(((SuspiciousStewMeta) o).effects);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + effects.hashCode();
    }

    @Override
    String describe() {
        return "effects=" + effects;
    }
}
