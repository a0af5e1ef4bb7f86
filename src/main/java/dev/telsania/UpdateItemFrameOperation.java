/*
 * Holds an item frame and, when executed, passes it to the plugin's removeItemFrame, so the
 * removal can run later.
 */
package dev.telsania;

import org.bukkit.entity.ItemFrame;

public final class UpdateItemFrameOperation implements CraftmaticOperation {
    Craftmatic plugin;
    ItemFrame itemFrame;

    public UpdateItemFrameOperation(Craftmatic plugin, ItemFrame itemFrame) {
        this.plugin = plugin;
        this.itemFrame = itemFrame;
    }

    @Override
    public void execute() {
        plugin.removeItemFrame(itemFrame);
    }
}
