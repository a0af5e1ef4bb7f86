// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.command;

public interface CommandExecutor {
    /** Returns false when the command was misused; its usage is then sent to the sender. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
