/*
 * Checks how the plug-in reacts to server events around a crafting block: a player filling a
 * frame, a dispense, closing the dropper, breaking or emptying the frame, chunk unload and load,
 * and start-up with a frame already in place. Most tests build the line with sticksLine(10), so
 * one craft has already happened. They then check the block list, the frame's visibility, the
 * dropper's name and the stick count after further ticks.
 */
package dev.telsania.craftmatic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * What the plug-in does on the server's events.
 */
class EventsTest extends ServerFixture {

    @Test
    void aPlayerActivatesACraftingBlock() throws IOException {
        start();
        sticksLine(10);
        assertEquals(1, plugin.getCraftingBlocks().size());
        // Activation hides the frame and logs an INFO line naming the player and the block's
        // location and result.
        assertTrue(server.getLog().contains("INFO Alex created crafting block at world(1,64,5)->stick"));
        assertFalse(frame.isVisible());

        ItemFrame other = server.hangItemFrame(dropper, BlockFace.SOUTH);
        // A frame holding something other than the activation item adds no second block and stays
        // visible.
        server.putItemInFrame(player, other, item(Material.STICK));
        server.tick(20);
        assertEquals(1, plugin.getCraftingBlocks().size());
        assertTrue(other.isVisible());
    }

    @Test
    void aCraftingDropperNeverDispenses() throws IOException {
        start();
        sticksLine(10);
        // Dispensing is refused and both pattern planks stay in the dropper, while the plain
        // dropper below still dispenses as usual.
        assertFalse(server.dispense(dropper));
        assertEquals(2, count(dropper, Material.OAK_PLANKS));

        Block plain = server.setBlock(world, 5, 64, 5, Material.DROPPER, BlockFace.EAST);
        inventory(plain).addItem(item(Material.STONE));
        assertTrue(server.dispense(plain));
    }

    @Test
    void closingTheDropperReReadsItsPattern() throws IOException {
        // The next run would also see the new pattern by its contents, so the log shows that the
        // close itself found the block and re-read it.
        start("logLevel: FINER");
        sticksLine(10);
        inventory(source).addItem(new ItemStack(Material.OAK_LOG, 5));
        inventory(dropper).clear();
        inventory(dropper).setItem(0, item(Material.OAK_LOG));
        server.closeInventory(player, inventory(dropper));
        server.tick(20);
        // Sticks stay at four while one log becomes four planks, so the run crafted from the new
        // pattern.
        assertEquals(4, count(destination, Material.STICK));
        assertEquals(4, count(source, Material.OAK_LOG));
        assertEquals(4, count(destination, Material.OAK_PLANKS));
        assertTrue(server.getLog().contains("FINER Found CraftingBlock at " + dropper.getLocation() + "?"));
    }

    @Test
    void breakingTheFrameStopsTheBlockAndClearsTheName() throws IOException {
        start();
        sticksLine(10);
        Container state = (Container)dropper.getState();
        // The custom name lets the test see the plug-in clear it when the block stops.
        state.setCustomName("Crafter");
        state.update(true, false);

        server.breakItemFrame(frame);
        server.tick(20);
        assertTrue(plugin.getCraftingBlocks().isEmpty());
        assertNull(((Container)dropper.getState()).getCustomName());
        // These are still the four sticks from the first run, so no craft happens once the frame
        // is broken.
        assertEquals(4, count(destination, Material.STICK));
    }

    @Test
    void takingTheItemOutStopsTheBlockAndShowsTheFrame() throws IOException {
        start();
        sticksLine(10);
        // Emptying the frame directly, without breaking it, also deactivates the block.
        frame.setItem(null);
        server.tick(20);
        assertTrue(plugin.getCraftingBlocks().isEmpty());
        assertTrue(frame.isVisible());
        assertEquals(4, count(destination, Material.STICK));
    }

    @Test
    void unloadingDropsTheBlockAndLoadingReactivatesIt() throws IOException {
        start();
        sticksLine(10);
        Container state = (Container)dropper.getState();
        state.setCustomName("Crafter");
        state.update(true, false);
        Chunk chunk = dropper.getChunk();
        server.unloadChunk(chunk);
        server.tick(20);
        assertTrue(plugin.getCraftingBlocks().isEmpty());
        // Dropped, not reset: the unloaded dropper is left as it was.
        assertEquals("Crafter", ((Container)dropper.getState()).getCustomName());

        // Loading with the flag set to true brings nothing back within a run.
        server.loadChunk(world, chunk.getX(), chunk.getZ(), true);
        server.tick(20);
        assertTrue(plugin.getCraftingBlocks().isEmpty());

        // Reactivated two task runs after the load, before the start-up search (tick 100) could.
        server.unloadChunk(chunk);
        server.loadChunk(world, chunk.getX(), chunk.getZ(), false);
        server.tick(40);
        assertEquals(1, plugin.getCraftingBlocks().size());
        // One more craft after reactivation adds four sticks to the earlier four, making 8.
        assertEquals(8, count(destination, Material.STICK));
    }

    @Test
    void framesAlreadyInTheWorldAreFoundAfterTheSearchDelay() throws IOException {
        start();
        // The line and the frame are built while the plug-in is disabled, so it sees none of this
        // being set up.
        server.disablePlugin(plugin);
        line(Material.CHEST, Material.CHEST);
        inventory(source).addItem(new ItemStack(Material.OAK_PLANKS, 10));
        sticksPattern();
        frame = server.hangItemFrame(dropper, BlockFace.NORTH);
        frame.setItem(item(Material.CRAFTING_TABLE));

        plugin = (Craftmatic)server.loadPlugin();
        server.tick(100);
        // Nothing is found at the search delay itself; the next 60 ticks bring the search and one
        // craft.
        assertTrue(plugin.getCraftingBlocks().isEmpty());
        server.tick(60);
        assertEquals(1, plugin.getCraftingBlocks().size());
        assertEquals(4, count(destination, Material.STICK));
    }
}
