package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

/***
 * Recipe result a shield pattern (dynamic on both shield and banner).
 ***/
public class ShieldPatternRecipeResult implements IRecipeResult {

    // Public methods ----------------------------------------------------------

    /***
     * Gets the list of crafted items and their amounts for this recipe result. If
     * the ingredients don't contain both a shield and a banner, null is returned.
     * 
     * @param ingredients the list of ingredients
     * @return the list of crafted items, or null
     ***/
    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        // Only the first shield and the first banner are used; any further matches are ignored.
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

        // Returns null unless both a shield and a banner were found, so callers must check for
        // null.
        if (shield != null && banner != null) {
            // A fresh shield is built, so any patterns on the input shield are not carried over.
            final ItemStack newShield = new ItemStack(Material.SHIELD);
            final ItemMeta shieldMeta = newShield.getItemMeta();
            final BlockStateMeta shieldBlockStateMeta = (BlockStateMeta)shieldMeta;
            final Banner shieldBanner = (Banner)shieldBlockStateMeta.getBlockState();
            // Copies the banner's material data onto the shield's banner state.
            shieldBanner.setData(banner.getData());
    
            final BannerMeta bannerMeta = (BannerMeta)banner.getItemMeta();
            shieldBanner.setPatterns(bannerMeta.getPatterns());
    
            shieldBanner.update();
            // The edited state only reaches the item once it is set back into the meta and the
            // meta is set onto the item.
            shieldBlockStateMeta.setBlockState(shieldBanner);
            newShield.setItemMeta(shieldBlockStateMeta);
    
            return new ArrayList<>() {{
                add(newShield);
            }};
        }

        return null;
    }

}
