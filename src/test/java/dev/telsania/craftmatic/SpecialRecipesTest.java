/*
 * Crafts each special result through a real crafting block and inspects the result's meta:
 * returned containers for honey and cake, rocket power and effects, star colours and fades, shield
 * banners, dyed shulker boxes, stew effects and tipped arrows. Each test fills the pattern and
 * puts the same items into the source, so one craft uses the ingredients up, and several tests
 * check this by counting what is left.
 */
package dev.telsania.craftmatic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SuspiciousStewMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The special results, each crafted by a crafting block from its pattern.
 */
class SpecialRecipesTest extends ServerFixture {

    @BeforeEach
    void startServer() throws IOException {
        // Every test gets a fresh server and a chest-to-chest line; the reload test edits the
        // config that this start wrote.
        start();
        line(Material.CHEST, Material.CHEST);
    }

    // Sets the pattern, stocks the source with the same items and runs one craft.
    private void craft(ItemStack... slots) {
        pattern(slots);
        // The source gets a copy of each non-empty slot, one item per slot, so a single craft uses
        // exactly those ingredients.
        for (ItemStack item : slots)
            if (item != null)
                inventory(source).addItem(item.clone());
        activate();
        server.tick(20);
    }

    private static ItemStack star(FireworkEffect effect) {
        ItemStack star = item(Material.FIREWORK_STAR);
        FireworkEffectMeta meta = (FireworkEffectMeta)star.getItemMeta();
        // The effect is set through the meta, which must be written back to the stack before it
        // takes effect.
        meta.setEffect(effect);
        star.setItemMeta(meta);
        return star;
    }

    private static Color color(DyeColor dye) {
        // This is the dye's firework colour, the value crafted stars are compared against.
        return dye.getFireworkColor();
    }

    @Test
    void honeyBlockGivesBackFourBottles() {
        ItemStack bottle = item(Material.HONEY_BOTTLE);
        // Four bottles fill the top-left 2×2 of the grid; the block comes out together with the
        // four empty bottles.
        craft(bottle, bottle, null, bottle, bottle);
        assertEquals(1, count(destination, Material.HONEY_BLOCK));
        assertEquals(4, count(destination, Material.GLASS_BOTTLE));
        assertEquals(0, count(source, Material.HONEY_BOTTLE));
    }

    @Test
    void cakeGivesBackThreeBuckets() {
        ItemStack milk = item(Material.MILK_BUCKET);
        ItemStack sugar = item(Material.SUGAR);
        ItemStack wheat = item(Material.WHEAT);
        // Three milk buckets go on top, sugar–egg–sugar in the middle and wheat below; the three
        // emptied buckets come back.
        craft(milk, milk, milk, sugar, item(Material.EGG), sugar, wheat, wheat, wheat);
        assertEquals(1, count(destination, Material.CAKE));
        assertEquals(3, count(destination, Material.BUCKET));
        assertEquals(0, count(source, Material.MILK_BUCKET));
    }

    @Test
    void fireworkRocketCarriesTheStarAndItsGunpowderPower() {
        FireworkEffect effect = FireworkEffect.builder().withColor(color(DyeColor.RED)).build();
        ItemStack gunpowder = item(Material.GUNPOWDER);
        // Two gunpowder give flight power 2, and the single star's effect is copied onto all three
        // rockets.
        craft(item(Material.PAPER), gunpowder, gunpowder, star(effect));
        ItemStack rocket = first(destination, Material.FIREWORK_ROCKET);
        assertEquals(3, rocket.getAmount());
        FireworkMeta meta = (FireworkMeta)rocket.getItemMeta();
        assertEquals(2, meta.getPower());
        assertEquals(List.of(effect), meta.getEffects());
    }

    @Test
    void reloadWithoutSpecialRecipesStopsFireworkRockets() throws IOException {
        Path config = dataFolder().toPath().resolve("config.yml");
        // Only this key is flipped in the written config, so the reload changes nothing else.
        Files.writeString(config, Files.readString(config)
            .replace("emulateSpecialRecipes: true", "emulateSpecialRecipes: false"));
        server.dispatchCommand(player, "craftmatic reload");
        ItemStack gunpowder = item(Material.GUNPOWDER);
        craft(gunpowder, gunpowder, item(Material.PAPER));
        // Without the emulation no rocket is made, and neither the gunpowder nor the paper leaves
        // the source.
        assertEquals(0, count(destination, Material.FIREWORK_ROCKET));
        assertEquals(2, count(source, Material.GUNPOWDER));
        assertEquals(1, count(source, Material.PAPER));
    }

    @Test
    void fireworkStarTakesColoursShapeTrailAndFlicker() {
        // The feather sets the burst shape, the diamond the trail and the glowstone dust the
        // flicker, while the dyes give the colours in slot order, red then blue.
        craft(item(Material.GUNPOWDER), item(Material.RED_DYE), item(Material.BLUE_DYE),
            item(Material.DIAMOND), item(Material.GLOWSTONE_DUST), item(Material.FEATHER));
        FireworkEffect effect = ((FireworkEffectMeta)first(destination, Material.FIREWORK_STAR).getItemMeta()).getEffect();
        assertEquals(FireworkEffect.Type.BURST, effect.getType());
        assertEquals(List.of(color(DyeColor.RED), color(DyeColor.BLUE)), effect.getColors());
        assertTrue(effect.hasTrail());
        assertTrue(effect.hasFlicker());
    }

    @Test
    void fireworkStarFadeAddsTheDyeColours() {
        FireworkEffect effect = FireworkEffect.builder().with(FireworkEffect.Type.STAR)
            .withColor(color(DyeColor.RED)).build();
        // A star plus a dye adds that dye as a fade colour and keeps the star's shape and colours.
        craft(star(effect), item(Material.WHITE_DYE));
        FireworkEffect faded = ((FireworkEffectMeta)first(destination, Material.FIREWORK_STAR).getItemMeta()).getEffect();
        assertEquals(FireworkEffect.Type.STAR, faded.getType());
        assertEquals(List.of(color(DyeColor.RED)), faded.getColors());
        assertEquals(List.of(color(DyeColor.WHITE)), faded.getFadeColors());
    }

    @Test
    void shieldTakesTheBannerColourAndPatterns() {
        ItemStack banner = item(Material.RED_BANNER);
        BannerMeta bannerMeta = (BannerMeta)banner.getItemMeta();
        bannerMeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.CROSS));
        banner.setItemMeta(bannerMeta);
        // The shield's block state becomes a banner of the same colour carrying the banner's
        // pattern list, and the banner is used up.
        craft(item(Material.SHIELD), banner);
        Banner shieldBanner = (Banner)((BlockStateMeta)first(destination, Material.SHIELD).getItemMeta()).getBlockState();
        assertEquals(Material.RED_BANNER, shieldBanner.getType());
        assertEquals(List.of(new Pattern(DyeColor.BLACK, PatternType.CROSS)), shieldBanner.getPatterns());
        assertEquals(0, count(source, Material.RED_BANNER));
    }

    @Test
    void dyedShulkerBoxKeepsItsMeta() {
        ItemStack box = item(Material.SHULKER_BOX);
        ItemMeta boxMeta = box.getItemMeta();
        boxMeta.setDisplayName("Tools");
        box.setItemMeta(boxMeta);
        // Dyeing changes the material to the red box but carries the display name over.
        craft(box, item(Material.RED_DYE));
        ItemStack dyed = first(destination, Material.RED_SHULKER_BOX);
        assertEquals("Tools", dyed.getItemMeta().getDisplayName());
        assertEquals(0, count(source, Material.SHULKER_BOX));
    }

    @Test
    void suspiciousStewCarriesTheFlowersEffect() {
        // Allium gives the stew fire resistance for 80 ticks at amplifier 0.
        craft(item(Material.BROWN_MUSHROOM), item(Material.RED_MUSHROOM), item(Material.BOWL), item(Material.ALLIUM));
        SuspiciousStewMeta meta = (SuspiciousStewMeta)first(destination, Material.SUSPICIOUS_STEW).getItemMeta();
        assertEquals(List.of(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 80, 0)), meta.getCustomEffects());
    }

    @Test
    void tippedArrowsTakeTheLingeringPotion() {
        // This is an upgraded, not extended, speed potion: PotionData takes the type, then the
        // extended flag, then the upgraded flag.
        PotionData swiftness = new PotionData(PotionType.SPEED, false, true);
        ItemStack arrow = item(Material.ARROW);
        // Eight arrows around the lingering potion in the centre slot give eight tipped arrows
        // carrying the same potion data.
        craft(arrow, arrow, arrow, arrow, ItemGenerator.generateLingeringPotion(swiftness), arrow, arrow, arrow, arrow);
        ItemStack arrows = first(destination, Material.TIPPED_ARROW);
        assertEquals(8, arrows.getAmount());
        assertEquals(swiftness, ((PotionMeta)arrows.getItemMeta()).getBasePotionData());
        assertEquals(0, count(source, Material.LINGERING_POTION));
    }
}
