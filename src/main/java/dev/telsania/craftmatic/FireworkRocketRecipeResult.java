package dev.telsania.craftmatic;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;

/***
 * Recipe result for a firework rocket.
 ***/
public class FireworkRocketRecipeResult implements IRecipeResult {

    // Public methods ----------------------------------------------------------

    /***
     * Gets the list of crafted items and their amounts for this recipe result.
     * The rocket's power is the total amount of gunpowder, and each firework
     * star adds its effect to the rocket.
     * 
     * @param ingredients the list of ingredients
     * @return the list of crafted items
     ***/
    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        final ItemStack rocket = new ItemStack(Material.FIREWORK_ROCKET);
        FireworkMeta rocketMeta = (FireworkMeta)rocket.getItemMeta();
        
        int power = 0;
        // Power sums the amounts of every gunpowder entry, e.g. one entry of amount 3 gives power
        // 3. Materials other than gunpowder and stars are ignored.
        for (ItemStack ingredient : ingredients) {
            if (ingredient.getType().equals(Material.GUNPOWDER)) {
                power += ingredient.getAmount();
            } else if (ingredient.getType().equals(Material.FIREWORK_STAR)) {
                FireworkEffectMeta fireworkStarMeta = (FireworkEffectMeta)ingredient.getItemMeta();
                // Each star entry adds its effect once, whatever that entry's amount is.
                rocketMeta.addEffect(fireworkStarMeta.getEffect());
            }
        }

        // With no gunpowder the power stays 0.
        rocketMeta.setPower(power);
        rocket.setItemMeta(rocketMeta);
        return new ArrayList<>() {{
            add(rocket);
        }};
    }

}
