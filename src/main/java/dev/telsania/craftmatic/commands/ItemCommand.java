/*
 * Adds one activation item, taken from the plug-in's current setting, to the sending player's
 * inventory and confirms this in chat.
 */
package dev.telsania.craftmatic.commands;

import dev.telsania.craftmatic.Craftmatic;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Gives the player who sends it the activation item.
 */
public class ItemCommand implements CommandExecutor {

    // Private variables -------------------------------------------------------

    private final Craftmatic plugin;

    // Constructor -------------------------------------------------------------

    public ItemCommand(Craftmatic plugin) {
        this.plugin = plugin;
    }

    // CommandExecutor ---------------------------------------------------------

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label,
            String[] args) {
        // The console has no inventory, so any sender that is not a player gets a refusal instead.
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command is for players.");
            return true;
        }

        Player player = (Player)sender;
        player.getInventory().addItem(plugin.getActivationItem().createItem());
        player.sendMessage("You received the activation item.");
        // Returns true on both paths, so Bukkit never adds the command's usage text.
        return true;
    }

}
