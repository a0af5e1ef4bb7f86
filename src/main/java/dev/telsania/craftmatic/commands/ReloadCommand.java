/*
 * Reloads the plug-in in place and tells the sender once that is done; any arguments are ignored.
 */
package dev.telsania.craftmatic.commands;

import dev.telsania.craftmatic.Craftmatic;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Re-reads the configuration and restarts the plugin's tasks.
 */
public class ReloadCommand implements CommandExecutor {

    // Private variables -------------------------------------------------------

    private final Craftmatic plugin;

    // Constructor -------------------------------------------------------------

    public ReloadCommand(Craftmatic plugin) {
        this.plugin = plugin;
    }

    // CommandExecutor ---------------------------------------------------------

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label,
            String[] args) {
        // Runs on the command's own call, so if it throws, the reply below is never sent.
        plugin.reload();
        // The line takes the plug-in's name, e.g. "Craftmatic reloaded.", as CommandsTest expects.
        sender.sendMessage(String.format("%s reloaded.", plugin.getName()));
        return true;
    }

}
