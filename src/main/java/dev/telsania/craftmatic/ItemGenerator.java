/*
 * Creates item stacks whose meta carries either a single potion effect or base potion data; the
 * tests use these stacks as recipe ingredients and to check results.
 */
package dev.telsania.craftmatic;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SuspiciousStewMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Builds the items that the special recipes produce and test against.
 */
public final class ItemGenerator {

    // A suspicious stew carrying one effect for the given number of ticks.
    public static ItemStack generateSuspiciousStew(PotionEffectType effect, int duration) {
        ItemStack stew = new ItemStack(Material.SUSPICIOUS_STEW);
        SuspiciousStewMeta stewMeta = (SuspiciousStewMeta)stew.getItemMeta();
        // Amplifier 0 is the lowest level, and the true flag overwrites any effect of the same
        // type already on the stew.
        stewMeta.addCustomEffect(new PotionEffect(effect, duration, 0), true);
        // getItemMeta hands out a copy, so the changed meta must be written back before the stack
        // carries the effect.
        stew.setItemMeta(stewMeta);
        return stew;
    }

    public static ItemStack generateLingeringPotion(PotionData potionData) {
        return generatePotionItem(Material.LINGERING_POTION, potionData);
    }

    public static ItemStack generateTippedArrow(PotionData potionData) {
        return generatePotionItem(Material.TIPPED_ARROW, potionData);
    }

    /**
     * Shared by both potion builders; the material must be one whose meta is a PotionMeta, or the
     * cast fails.
     */
    private static ItemStack generatePotionItem(Material material, PotionData potionData) {
        ItemStack item = new ItemStack(material);
        PotionMeta potionMeta = (PotionMeta)item.getItemMeta();
        potionMeta.setBasePotionData(potionData);
        item.setItemMeta(potionMeta);
        return item;
    }
}
