package dev.telsania.craftmatic.commands;

import dev.telsania.craftmatic.Craftmatic;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Routes the first argument of a command to the executor registered under that name, with the
 * remaining arguments.
 */
public class CommandDispatcher implements CommandExecutor {

    // Private variables -------------------------------------------------------

    private final Map<String, CommandExecutor> commands = new LinkedHashMap<>();

    // Constructor -------------------------------------------------------------

    // The plugin is taken for the subclasses' sake; routing needs nothing of it.
    public CommandDispatcher(Craftmatic plugin) {
    }

    // Public methods ----------------------------------------------------------

    public void registerCommand(String name, CommandExecutor executor) {
        commands.put(name, executor);
    }

    // CommandExecutor ---------------------------------------------------------

    /***
     * Command syntax:
     * 
     * /<command> <subcommand> [args...]
     * 
     * No subcommand, or an unknown one, is answered with a usage line naming the subcommands.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label,
            String[] args) {
        CommandExecutor executor = (args.length == 0) ? null : commands.get(args[0].toLowerCase());
        if (executor == null) {
            sender.sendMessage(String.format("Usage: /%s <%s>", label,
                    String.join("|", commands.keySet())));
            return true;
        }

        return executor.onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
    }

}
