// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

/** A dispenser or dropper is about to dispense an item. */
public class BlockDispenseEvent extends BlockEvent implements Cancellable {
    private ItemStack item;
    private boolean cancelled;

    public BlockDispenseEvent(Block block, ItemStack dispensed) {
        super(block);
        this.item = dispensed;
    }

    /** A copy; use setItem to change what is dispensed. */
    public ItemStack getItem() { return item.clone(); }
    public void setItem(ItemStack item) { this.item = item; }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
