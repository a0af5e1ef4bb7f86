package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;

/***
 * Recipe result for a firework star. Creates a firework star and applies
 * the proper firework star effect based on fixed ingredients.
 ***/
public class FireworkStarRecipeResult implements IRecipeResult {

    // Public methods ----------------------------------------------------------

    /***
     * Gets the list of crafted items and their amounts for this recipe result. If
     * ingredients are empty or contain invalid ingredients, an exception will be
     * thrown.
     * 
     * @param ingredients the list of ingredients
     * @return the list of crafted items
     ***/
    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        FireworkEffect.Builder builder = FireworkEffect.builder();

        // The first matching branch wins, so an item is never counted as both a dye and a shape.
        for (ItemStack ingredient : ingredients) {
            if (ingredient.getType().equals(Material.DIAMOND)) {
                builder.withTrail();
            } else if (ingredient.getType().equals(Material.GLOWSTONE_DUST)) {
                builder.withFlicker();
            } else if (CraftmaticTag.dyeChoice.test(ingredient)) {
                builder.withColor(CraftmaticTag.getDyeColor(ingredient)
                    .getFireworkColor());
            } else if (CraftmaticTag.fireworkStarHeadShapeChoice.test(ingredient)) {
                // The shape ingredients each set the type, and a later one overrides an earlier
                // one. With no shape ingredient, the builder's default type is kept.
                builder.with(FireworkEffect.Type.CREEPER);
            } else if (ingredient.getType().equals(Material.FEATHER)) {
                builder.with(FireworkEffect.Type.BURST);
            } else if (ingredient.getType().equals(Material.FIRE_CHARGE)) {
                builder.with(FireworkEffect.Type.BALL_LARGE);
            } else if (ingredient.getType().equals(Material.GOLD_NUGGET)) {
                builder.with(FireworkEffect.Type.STAR);
            }  
        }

        final ItemStack fireworkStar = new ItemStack(Material.FIREWORK_STAR);
        FireworkEffectMeta fireworkStarMeta = (FireworkEffectMeta)fireworkStar.getItemMeta();
        // At least one dye is required here, because the builder will not build an effect with no
        // colour.
        fireworkStarMeta.setEffect(builder.build());
        fireworkStar.setItemMeta(fireworkStarMeta);

        return new ArrayList<>() {{ add(fireworkStar); }};
    }

}
