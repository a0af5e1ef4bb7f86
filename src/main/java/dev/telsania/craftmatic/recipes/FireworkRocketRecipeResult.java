/*
 * Builds a stack of three firework rockets, summing gunpowder into flight power and adding each
 * firework star's effect to the rockets.
 */
package dev.telsania.craftmatic.recipes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireworkRocketRecipeResult implements IRecipeResult {
    
    @Override
    public List<ItemStack> getItems(List<ItemStack> ingredients) {
        ItemStack rocket = new ItemStack(Material.FIREWORK_ROCKET, 3);
        FireworkMeta rocketMeta = (FireworkMeta)rocket.getItemMeta();
        // Stays 0 when no gunpowder is among the ingredients.
        int power = 0;

        for (ItemStack ingredient : ingredients) {
            if (ingredient.getType().equals(Material.GUNPOWDER)) {
                // Amounts are summed rather than stacks counted: a slot of 2 gunpowder plus a slot
                // of 1 gives power 3.
                power += ingredient.getAmount();
            } else if (ingredient.getType().equals(Material.FIREWORK_STAR)) {
                FireworkEffectMeta fireworkStarMeta = (FireworkEffectMeta)ingredient.getItemMeta();
                rocketMeta.addEffect(fireworkStarMeta.getEffect());
            }
        }

        rocketMeta.setPower(power);
        rocket.setItemMeta(rocketMeta);
        // An anonymous ArrayList subclass whose initializer adds the single rocket stack.
        return new ArrayList<>() {{
            add(rocket);
        }};
    }
    
}
