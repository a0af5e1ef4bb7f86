// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Inventory behaviour over raw slots. Slots hold the stacks themselves; an AIR or amount-0 stack reads as empty. */
public abstract class AbstractInventory implements Inventory {
    protected abstract ItemStack raw(int index);
    protected abstract void put(int index, ItemStack item);

    static boolean empty(ItemStack item) {
        return item == null || item.getType().isAir() || item.getAmount() <= 0;
    }

    private ItemStack slot(int index) {
        ItemStack item = raw(index);
        if (item != null && empty(item)) {
            put(index, null);
            return null;
        }
        return item;
    }

    /**
     * Always 64 here, where a Bukkit inventory's limit can be changed with setMaxStackSize.
     */
    @Override public int getMaxStackSize() { return 64; }
    @Override public ItemStack getItem(int index) { return slot(index); }
    @Override public void setItem(int index, ItemStack item) { put(index, empty(item) ? null : item.clone()); }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[getSize()];
        for (int i = 0; i < contents.length; i++) contents[i] = slot(i);
        return contents;
    }

    @Override
    public void setContents(ItemStack[] items) {
        if (items.length > getSize())
            throw new IllegalArgumentException("Invalid inventory size (" + items.length + "); expected " + getSize() + " or less");
        for (int i = 0; i < getSize(); i++) put(i, i < items.length && !empty(items[i]) ? items[i].clone() : null);
    }

    @Override public ItemStack[] getStorageContents() { return getContents(); }
    @Override public void setStorageContents(ItemStack[] items) { setContents(items); }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            if (empty(item)) continue;
            int remaining = item.getAmount();
            int max = Math.min(item.getMaxStackSize(), getMaxStackSize());
            for (int i = 0; i < getSize() && remaining > 0; i++) {
                ItemStack held = slot(i);
                if (held != null && held.getAmount() < max && held.isSimilar(item)) {
                    int add = Math.min(remaining, max - held.getAmount());
                    held.setAmount(held.getAmount() + add);
                    remaining -= add;
                }
            }
            for (int i = 0; i < getSize() && remaining > 0; i++) {
                if (slot(i) == null) {
                    ItemStack stack = item.clone();
                    stack.setAmount(Math.min(remaining, max));
                    put(i, stack);
                    remaining -= stack.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(n, rest);
            }
        }
        return leftover;
    }

    @Override
    public boolean isEmpty() {
        for (int i = 0; i < getSize(); i++) if (slot(i) != null) return false;
        return true;
    }

    @Override
    public void clear() {
        for (int i = 0; i < getSize(); i++) put(i, null);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "{" + getType() + "," + Arrays.toString(getContents()) + "}"; }
}
