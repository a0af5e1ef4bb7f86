// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.block;

import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;

public interface Banner extends BlockState {
    DyeColor getBaseColor();
    List<Pattern> getPatterns();
    void setPatterns(List<Pattern> patterns);
}
