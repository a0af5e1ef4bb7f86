/*
 * Builds one firework star from the ingredients. Diamond adds a trail, glowstone dust adds
 * flicker, and each dye adds a color. A head, feather, fire charge or gold nugget sets the shape.
 */
package dev.telsania.craftmatic.recipes;

import dev.telsania.craftmatic.CraftmaticTag;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;

public class FireworkStarRecipeResult implements IRecipeResult {
    
    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        FireworkEffect.Builder builder = FireworkEffect.builder();

        // The branches are tried in order and only the first match applies to each ingredient;
        // with several shape ingredients, the last one in the list sets the type, because
        // builder.with replaces it.
        for (ItemStack ingredient : ingredients) {
            if (ingredient.getType().equals(Material.DIAMOND)) {
                builder.withTrail();
            } else if (ingredient.getType().equals(Material.GLOWSTONE_DUST)) {
                builder.withFlicker();
            } else if (CraftmaticTag.dyeChoice.test(ingredient)) {
                builder.withColor(CraftmaticTag.getDyeColor(ingredient).getFireworkColor());
            } else if (CraftmaticTag.fireworkStarHeadShapeChoice.test(ingredient)) {
                builder.with(Type.CREEPER);
            }
            else if (ingredient.getType().equals(Material.FEATHER)) {
                builder.with(Type.BURST);
            } else if (ingredient.getType().equals(Material.FIRE_CHARGE)) {
                builder.with(Type.BALL_LARGE);
            } else if (ingredient.getType().equals(Material.GOLD_NUGGET)) {
                builder.with(Type.STAR);
            }
        }

        // Without a shape ingredient, the builder keeps its default type; build() needs at least
        // one color, so a dye is expected among the ingredients.
        ItemStack fireworkStar = new ItemStack(Material.FIREWORK_STAR);
        FireworkEffectMeta fireworkStarMeta = (FireworkEffectMeta)fireworkStar.getItemMeta();
        fireworkStarMeta.setEffect(builder.build());
        fireworkStar.setItemMeta(fireworkStarMeta);
        return new ArrayList<ItemStack>() {{
            add(fireworkStar); 
        }};
    }
}
