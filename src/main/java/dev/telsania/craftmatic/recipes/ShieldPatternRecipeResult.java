/*
 * Builds a new shield that carries a banner's data and patterns. It takes the first ingredient
 * that matches the shield choice and the first that matches the banner choice. If either is
 * missing it returns null; otherwise it returns a one-element list holding the new shield. The
 * shield ingredient is only checked for, and nothing from it is copied.
 */
package dev.telsania.craftmatic.recipes;

import dev.telsania.craftmatic.CraftmaticTag;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ShieldPatternRecipeResult implements IRecipeResult {
    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        ItemStack shield = null;
        for (ItemStack ingredient : ingredients) {
            if (CraftmaticTag.shieldChoice.test(ingredient)) {
                shield = ingredient;
                break;
            }
        }
        ItemStack banner = null;
        for (ItemStack ingredient : ingredients) {
            if (CraftmaticTag.bannerChoice.test(ingredient)) {
                banner = ingredient;
                break;
            }
        }
        if (shield == null || banner == null) {
            return null;
        }

        ItemStack newShield = new ItemStack(Material.SHIELD);
        ItemMeta shieldMeta = newShield.getItemMeta();
        BlockStateMeta shieldBlockStateMeta = (BlockStateMeta)shieldMeta;
        // A fresh shield's meta is block-state meta whose state is a Banner, so the design is
        // applied to that state.
        Banner shieldBanner = (Banner)shieldBlockStateMeta.getBlockState();
        shieldBanner.setData(banner.getData());
        BannerMeta bannerMeta = (BannerMeta)banner.getItemMeta();
        shieldBanner.setPatterns(bannerMeta.getPatterns());
        shieldBanner.update();
        // The edited state must be written back into the meta, and the meta back into the item, or
        // the new shield keeps its blank state.
        shieldBlockStateMeta.setBlockState(shieldBanner);
        newShield.setItemMeta(shieldBlockStateMeta);
        return new ArrayList<ItemStack>() {{
            add(newShield);
        }};
    }
}
