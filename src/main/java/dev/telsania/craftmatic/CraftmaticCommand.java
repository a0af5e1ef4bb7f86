/*
 * Routes the plugin's command to three subcommands by registering "item", "reload" and "show" with
 * the inherited dispatcher, each handler built around the same plugin instance.
 */
package dev.telsania.craftmatic;

import dev.telsania.craftmatic.commands.CommandDispatcher;
import dev.telsania.craftmatic.commands.ItemCommand;
import dev.telsania.craftmatic.commands.ReloadCommand;
import dev.telsania.craftmatic.commands.ShowCommand;

public class CraftmaticCommand extends CommandDispatcher {

	public CraftmaticCommand(Craftmatic plugin) {
		super(plugin);
		registerCommand("item", new ItemCommand(plugin));
		registerCommand("reload", new ReloadCommand(plugin));
		registerCommand("show", new ShowCommand(plugin));
	}
}
