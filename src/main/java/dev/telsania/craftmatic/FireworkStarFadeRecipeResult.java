package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;

/***
 * Recipe result for a firework star. Able to add a dye, if the result is a firework star,
 * to a firework star.
 ***/
public class FireworkStarFadeRecipeResult implements IRecipeResult {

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
        // Only the first firework star is used. If none is present this returns null, and the call
        // on the effect's type fails.
        FireworkEffect fireworkStarEffect = getFireworkEffect(ingredients);
        List<Color> fadeColors = new ArrayList<>();

        // Every dye entry adds one fade colour. Merged entries of the same dye add that colour
        // once.
        for (ItemStack ingredient : ingredients) {
            if (CraftmaticTag.dyeChoice.test(ingredient)) {
                fadeColors.add(
                    CraftmaticTag.getDyeColor(ingredient)
                        .getFireworkColor());
            }
        }

        // The star's type, flicker, trail and colours are copied. Any fade the star already had is
        // replaced by the dye colours.
        FireworkEffect.Builder builder = FireworkEffect.builder();
        builder.with(fireworkStarEffect.getType());
		builder.flicker(fireworkStarEffect.hasFlicker());
		builder.trail(fireworkStarEffect.hasTrail());
        builder.withColor(fireworkStarEffect.getColors());
		builder.withFade(fadeColors);

        final ItemStack fireworkStar = new ItemStack(Material.FIREWORK_STAR);
        FireworkEffectMeta fireworkStarMeta = (FireworkEffectMeta)fireworkStar.getItemMeta();
        fireworkStarMeta.setEffect(builder.build());
        fireworkStar.setItemMeta(fireworkStarMeta);
        
        return new ArrayList<>() {{ add(fireworkStar); }};
    }

    // Private static methods --------------------------------------------------

    /***
     * Finds and extracts the firework effect from the list of ingredients.
     * 
     * @param ingredients the list of ingredients
     * @return the firework effect, or null of it isn't present in the ingredients.
     ***/
    private static FireworkEffect getFireworkEffect(List<ItemStack> ingredients) {
        for (ItemStack ingredient : ingredients) {
            if (ingredient.getType().equals(Material.FIREWORK_STAR)) {
                FireworkEffectMeta fireworkStarMeta = 
                    (FireworkEffectMeta)ingredient.getItemMeta();
                return fireworkStarMeta.getEffect();
            }
        }

        // Reached only when no firework star is among the ingredients.
        return null;
    }

}
