// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SuspiciousStewMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta; // null, or a meta that differs from a fresh one

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    // Keeps the meta; a meta of another kind than the new material's keeps only its display name.
    public void setType(Material type) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        if (meta != null) {
            ItemMeta fresh = freshMeta(type);
            if (fresh == null) {
                meta = null;
            } else if (fresh.getClass() != meta.getClass()) {
                fresh.setDisplayName(meta.getDisplayName());
                setItemMeta(fresh);
            }
        }
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public MaterialData getData() {
        return new MaterialData(type);
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : freshMeta(type);
    }

    /**
     * A meta of a kind that does not fit the material is kept and true is returned: for STONE the
     * fresh meta is a plain ItemMeta, so a PotionMeta copy differs by class, is never equal to it,
     * and gets stored. Bukkit checks the meta against the material and returns false without
     * storing it.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        ItemMeta fresh = freshMeta(type);
        if (itemMeta == null || fresh == null) {
            meta = null;
            return itemMeta == null;
        }
        ItemMeta copy = itemMeta.clone();
        meta = copy.equals(fresh) ? null : copy;
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        if (stack == null) return false;
        return stack == this || (type == stack.type && Objects.equals(meta, stack.meta));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack other && amount == other.amount && isSimilar(other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta != null ? meta.clone() : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta != null ? ", " + meta : "") + "}";
    }

    /**
     * Writes only the type and an amount other than 1, whereas Bukkit also writes the stack's meta
     * under "meta" when it has one, so a stack with meta loses it on a round trip here.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        if (amount != 1) map.put("amount", amount);
        return map;
    }

    // Keys "type" (a Material name) and optional "amount"; item metas are not read.
    public static ItemStack deserialize(Map<String, Object> args) {
        Object typeName = args.get("type");
        Material type = typeName == null ? null : Material.getMaterial(typeName.toString());
        if (type == null) throw new IllegalArgumentException("Unknown item type: " + typeName);
        Object amount = args.get("amount");
        return new ItemStack(type, amount instanceof Number n ? n.intValue() : 1);
    }

    private static ItemMeta freshMeta(Material type) {
        if (type.isAir()) return null;
        if (type.name().endsWith("_BANNER")) return new BannerMeta();
        return switch (type) {
            case FIREWORK_ROCKET -> new FireworkMeta();
            case FIREWORK_STAR -> new FireworkEffectMeta();
            case SHIELD -> new BlockStateMeta();
            case POTION, SPLASH_POTION, LINGERING_POTION, TIPPED_ARROW -> new PotionMeta();
            case SUSPICIOUS_STEW -> new SuspiciousStewMeta();
            default -> new ItemMeta();
        };
    }
}
