package dev.telsania.craftmatic.commands;

import dev.telsania.craftmatic.CraftingBlock;
import dev.telsania.craftmatic.Craftmatic;

import java.util.Iterator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Reports the plugin version and then every active crafting block to the sender. Arguments are
 * ignored.
 */
public class ShowCommand implements CommandExecutor {

    // Private variables -------------------------------------------------------

    private Craftmatic plugin;

    // Constructor -------------------------------------------------------------

    public ShowCommand(Craftmatic plugin) {
        this.plugin = plugin;
    }

    // CommandExecutor ---------------------------------------------------------

    /***
     * Command syntax:
     * 
     * /<command>
     * 
     */

    /***
     * Executes the given command. Crafting block data is sent to the command sender
     * when issued.
     * 
     * @param sender
     *            Source of the command
     * @param command
     *            Command which was executed
     * @param label
     *            Alias of the command which was used
     * @param args
     *            Passed command arguments
     * @return always true
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label,
            String[] args) {
        sender.sendMessage(String.format("%s version %s", 
                plugin.getName(),
                plugin.getDescription().getVersion()));
        
        sender.sendMessage("Active crafting blocks:");
        // Each block is printed through its string form, one message per block. With no blocks,
        // only the header line is sent.
        Iterator<CraftingBlock> craftingBlockIterator = plugin.getCraftingBlocks().iterator();
        while (craftingBlockIterator.hasNext()) {
            sender.sendMessage(String.format("%s", craftingBlockIterator.next()));
        }

        // Returning true keeps Bukkit from echoing the usage text, even when extra arguments were
        // given.
        return true;
    }

}
