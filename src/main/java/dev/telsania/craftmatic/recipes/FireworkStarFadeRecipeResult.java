/*
 * Produces one firework star. It copies the type, flicker, trail and colors of the first firework
 * star among the ingredients, and adds each dye ingredient's firework color as a fade color.
 */
package dev.telsania.craftmatic.recipes;

import dev.telsania.craftmatic.CraftmaticTag;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;

public class FireworkStarFadeRecipeResult implements IRecipeResult {
    
    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        // A firework star is expected among the ingredients, since the builder calls below read
        // this effect.
        FireworkEffect fireworkStarEffect = getFireworkEffect(ingredients);
        List<Color> fadeColors = new ArrayList<>();

        for (ItemStack ingredient : ingredients) {
            if (CraftmaticTag.dyeChoice.test(ingredient)) {
                // One fade color is added per dye stack in the list, whatever the stack's amount.
                fadeColors.add(CraftmaticTag.getDyeColor(ingredient).getFireworkColor());
            }
        }

        FireworkEffect.Builder builder = FireworkEffect.builder();
        // FireworkEffect is immutable, so the star's properties are copied into a new builder and
        // the fades are added there.
        builder.with(fireworkStarEffect.getType());
        builder.flicker(fireworkStarEffect.hasFlicker());
        builder.trail(fireworkStarEffect.hasTrail());
        builder.withColor(fireworkStarEffect.getColors());
        builder.withFade(fadeColors);

        ItemStack fireworkStar = new ItemStack(Material.FIREWORK_STAR);
        FireworkEffectMeta fireworkStarMeta = (FireworkEffectMeta)fireworkStar.getItemMeta();
        fireworkStarMeta.setEffect(builder.build());
        fireworkStar.setItemMeta(fireworkStarMeta);

        return new ArrayList<>() {{
            add(fireworkStar);
        }};
    }

    /**
     * Returns the effect of the first firework star in list order, or null if the list has none.
     */
    private static FireworkEffect getFireworkEffect(List<ItemStack> ingredients) {
        for (ItemStack ingredient : ingredients) {
                if (ingredient.getType().equals(Material.FIREWORK_STAR)) {
                FireworkEffectMeta fireworkStarMeta = (FireworkEffectMeta)ingredient.getItemMeta();
                return fireworkStarMeta.getEffect(); 
            }
        }

        return null;
    }
}
