// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    protected String description = "";
    protected String usageMessage;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
        this.usageMessage = "/" + name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() { return name; }
    public String getDescription() { return description; }
    public Command setDescription(String description) { this.description = description == null ? "" : description; return this; }
    public String getUsage() { return usageMessage; }
    public Command setUsage(String usage) { this.usageMessage = usage == null ? "" : usage; return this; }
    /**
     * This returns a copy, so callers can't change the aliases through it; Bukkit returns its
     * active alias list itself.
     */
    public List<String> getAliases() { return new ArrayList<>(aliases); }
    public Command setAliases(List<String> aliases) { this.aliases = new ArrayList<>(aliases); return this; }

    @Override
    public String toString() { return getClass().getSimpleName() + "(" + name + ")"; }
}
