// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.Predicate;

public interface Tag<T extends Keyed> extends Keyed {
    Tag<Material> BANNERS = materials("banners", m -> m.name().endsWith("_BANNER"));
    Tag<Material> SHULKER_BOXES = materials("shulker_boxes", m -> m.name().endsWith("SHULKER_BOX"));

    boolean isTagged(T item);

    Set<T> getValues();

    /**
     * Bukkit gets each tag from the server; here a tag holds every Material whose name passes the
     * filter, is fixed when Tag loads, and needs no server.
     */
    private static Tag<Material> materials(String name, Predicate<Material> filter) {
        EnumSet<Material> set = EnumSet.noneOf(Material.class);
        for (Material m : Material.values())
            if (filter.test(m)) set.add(m);
        Set<Material> values = Collections.unmodifiableSet(set);
        NamespacedKey key = NamespacedKey.minecraft(name);
        return new Tag<>() {
            public boolean isTagged(Material item) { return values.contains(item); }
            public Set<Material> getValues() { return values; }
            public NamespacedKey getKey() { return key; }
            @Override public String toString() { return "Tag{" + key + "}"; }
        };
    }
}
