// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.banner.Pattern;

public class BannerMeta extends ItemMeta {
    private List<Pattern> patterns = new ArrayList<>();

    public List<Pattern> getPatterns() {
        return new ArrayList<>(patterns);
    }

    public void setPatterns(List<Pattern> patterns) {
        this.patterns = new ArrayList<>(patterns);
    }

    public void addPattern(Pattern pattern) {
        patterns.add(pattern);
    }

    @Override
    public BannerMeta clone() {
        BannerMeta copy = (BannerMeta) super.clone();
        copy.patterns = new ArrayList<>(patterns);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && patterns.equals(((BannerMeta) o).patterns);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + patterns.hashCode();
    }

    @Override
    String describe() {
        return "patterns=" + patterns;
    }
}
