/*
 * Runs each /craftmatic subcommand against a fresh server and checks the exact chat lines sent
 * back, plus the effect on the world for reload and item.
 */
package dev.telsania.craftmatic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/**
 * /craftmatic show, reload, item, and its usage.
 */
class CommandsTest extends ServerFixture {

    @Test
    void showListsTheVersionAndEachCraftingBlock() throws IOException {
        start();
        sticksLine(10);
        server.dispatchCommand(server.getConsoleSender(), "craftmatic show");
        // The block's line gives the dropper's world, its coordinates and the recipe result that
        // sticksLine set up.
        assertEquals(List.of("Craftmatic version 1.0.0", "Active crafting blocks:", "world(1,64,5)->stick"),
            server.getMessages(server.getConsoleSender()));
    }

    @Test
    void reloadRereadsTheSettingsAndCraftsOncePerTickRate() throws IOException {
        start();
        // Forty planks cover every craft this test can reach (at most 20 crafts of two), so only
        // the tick rate limits the count.
        sticksLine(40);
        server.dispatchCommand(player, "craftmatic reload");
        assertEquals(List.of("Craftmatic reloaded."), server.getMessages(player));

        // The blocks are found again after chunkLoadSearchDelay (100) and two task runs.
        server.tick(160);
        // The count is taken after the re-search, so the check below measures steady running
        // alone.
        int sticks = count(destination, Material.STICK);
        server.tick(100);
        // A hundred ticks are five runs at tickRate 20, each adding four sticks: sticks + 20.
        assertEquals(sticks + 5 * 4, count(destination, Material.STICK));
    }

    @Test
    void itemGivesAPlayerTheActivationItem() throws IOException {
        start();
        server.dispatchCommand(player, "craftmatic item");
        assertEquals(1, count(player.getInventory(), Material.CRAFTING_TABLE));

        server.dispatchCommand(server.getConsoleSender(), "craftmatic item");
        assertEquals(List.of("This command is for players."), server.getMessages(server.getConsoleSender()));
    }

    @Test
    void noOrAnUnknownSubcommandGetsTheUsage() throws IOException {
        start();
        server.dispatchCommand(player, "craftmatic");
        server.dispatchCommand(player, "craftmatic fly");
        // The subcommands appear in the dispatcher's registration order, joined by '|'.
        assertEquals(List.of("Usage: /craftmatic <item|reload|show>", "Usage: /craftmatic <item|reload|show>"),
            server.getMessages(player));
    }
}
