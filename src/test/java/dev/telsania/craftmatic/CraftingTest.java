/*
 * Drives the plug-in through whole crafting runs on the fixture's chest–dropper–chest line,
 * counting sticks and planks after each tick(20), which is one task run at the default tickRate.
 * Each test changes one condition (a config key, a container type, power, a full or short
 * inventory, or a listener) and checks whether the craft happens. Many tests also check that
 * nothing leaves the source when the craft is withheld.
 */
package dev.telsania.craftmatic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Enabling with its settings, shaped and shapeless crafts, and the craft rules.
 */
class CraftingTest extends ServerFixture {

    @Test
    void enablingWritesTheConfigAndAppliesIt() throws IOException {
        // tickRate 5 makes every five ticks a task run, and the activation item becomes a redstone
        // block.
        start("activationItem:", "  ==: org.bukkit.inventory.ItemStack", "  type: REDSTONE_BLOCK",
            "tickRate: 5", "logLevel: FINE");
        // Because start already wrote config.yml, the defaults go to config.default.yml instead,
        // which still holds the stock tickRate of 20.
        assertTrue(new File(dataFolder(), "config.default.yml").exists());
        assertTrue(Files.readString(new File(dataFolder(), "config.default.yml").toPath()).contains("tickRate: 20"));
        assertEquals(Level.FINE, plugin.getLogger().getLevel());

        line(Material.CHEST, Material.CHEST);
        inventory(source).addItem(new ItemStack(Material.OAK_PLANKS, 10));
        sticksPattern();
        ItemFrame table = server.hangItemFrame(dropper, BlockFace.NORTH);
        server.putItemInFrame(player, table, item(Material.CRAFTING_TABLE));
        // A crafting table is no longer the activation item, so putting one in the frame registers
        // nothing.
        server.tick(5);
        assertTrue(plugin.getCraftingBlocks().isEmpty());

        server.putItemInFrame(player, table, item(Material.REDSTONE_BLOCK));
        server.tick(10);
        // Ten ticks at tickRate 5 are two runs, so two crafts of four sticks each give 8.
        assertEquals(8, count(destination, Material.STICK));
    }

    @Test
    void defaultConfigIsWritten() throws IOException {
        start();
        assertTrue(Files.readString(new File(dataFolder(), "config.yml").toPath()).contains("tickRate: 20"));
    }

    @Test
    void anUnknownActivationItemFallsBackToTheCraftingTable() throws IOException {
        // The server does not know this material name, so a warning is logged and the crafting
        // table is used instead.
        start("activationItem: NO_SUCH_BLOCK");
        assertTrue(server.getLog().contains("WARNING Did not recognize activation item material."));
        sticksLine(10);
        assertEquals(4, count(destination, Material.STICK));
    }

    @Test
    void shapedRecipeCraftsOncePerTickRateAndTurnsTheFrame() throws IOException {
        start();
        sticksLine(10);
        // After one run, two planks have become four sticks, 10 − 2 leaves 8, and the frame has
        // turned one 45° step.
        assertEquals(4, count(destination, Material.STICK));
        assertEquals(8, count(source, Material.OAK_PLANKS));
        assertEquals(Rotation.CLOCKWISE_45, frame.getRotation());

        // A hopper empties the destination in between: the next craft starts from what is there.
        inventory(destination).clear();
        server.tick(20);
        assertEquals(4, count(destination, Material.STICK));
        assertEquals(6, count(source, Material.OAK_PLANKS));
        // After the second run, 8 − 2 leaves 6 planks, and a second 45° step gives CLOCKWISE.
        assertEquals(Rotation.CLOCKWISE, frame.getRotation());
    }

    @Test
    void aPatternChangedWithoutClosingTheDropperIsCraftedOnTheNextRun() throws IOException {
        start();
        sticksLine(10);
        // A hopper refills the dropper: no inventory is closed.
        inventory(source).addItem(new ItemStack(Material.OAK_LOG, 5));
        inventory(dropper).clear();
        inventory(dropper).setItem(0, item(Material.OAK_LOG));
        // This run reads the new pattern from the dropper's contents: one log makes four planks,
        // and the stick count stays at the earlier four.
        server.tick(20);
        assertEquals(4, count(destination, Material.OAK_PLANKS));
        assertEquals(4, count(destination, Material.STICK));
    }

    @Test
    void shapelessRecipeCrafts() throws IOException {
        start();
        line(Material.CHEST, Material.CHEST);
        inventory(source).addItem(new ItemStack(Material.OAK_LOG, 2));
        // A single log in the last slot shows that a shapeless recipe matches wherever its
        // ingredient sits.
        pattern(null, null, null, null, null, null, null, null, item(Material.OAK_LOG));
        activate();
        server.tick(20);
        assertEquals(4, count(destination, Material.OAK_PLANKS));
        assertEquals(1, count(source, Material.OAK_LOG));
    }

    @Test
    void nothingIsTakenWhenTheDestinationIsFullOrAnIngredientShort() throws IOException {
        start();
        line(Material.CHEST, Material.CHEST);
        // A single chest has 27 slots, and filling them all with full stone stacks leaves no room
        // for the sticks.
        for (int slot = 0; slot < 27; slot++)
            inventory(destination).setItem(slot, new ItemStack(Material.STONE, 64));
        inventory(source).addItem(new ItemStack(Material.OAK_PLANKS, 1));
        sticksPattern();
        activate();
        server.tick(20);
        // The craft is refused before any plank is taken.
        assertEquals(1, count(source, Material.OAK_PLANKS));

        inventory(destination).clear();
        server.tick(20);
        // With room again, the single plank is still one short of the two the recipe needs, so it
        // stays put.
        assertEquals(1, count(source, Material.OAK_PLANKS));
        assertEquals(0, count(destination, Material.STICK));
    }

    @Test
    void trappedChestSourceKeepsOneOfEachStack() throws IOException {
        start();
        line(Material.TRAPPED_CHEST, Material.CHEST);
        inventory(source).addItem(new ItemStack(Material.OAK_PLANKS, 4));
        sticksPattern();
        activate();
        // Over two runs, the trapped chest holds one plank of its stack back. After the first
        // craft takes 2 of the 4, only 1 of the remaining 2 is usable, so the second craft cannot
        // start.
        server.tick(40);
        assertEquals(4, count(destination, Material.STICK));
        assertEquals(2, count(source, Material.OAK_PLANKS));
    }

    @Test
    void poweredDropperIdlesWhenDisableWhenPowered() throws IOException {
        start("disableWhenPowered: true");
        line(Material.CHEST, Material.CHEST);
        // Power is set before activation, so the first run already sees a powered dropper.
        server.setPowered(dropper, true);
        inventory(source).addItem(new ItemStack(Material.OAK_PLANKS, 10));
        sticksPattern();
        activate();
        server.tick(20);
        assertEquals(0, count(destination, Material.STICK));

        server.setPowered(dropper, false);
        server.tick(20);
        assertEquals(4, count(destination, Material.STICK));
    }

    @Test
    void inputAndOutputContainersLimitTheBlockTypes() throws IOException {
        // Only barrels may feed the dropper and only hoppers may receive, so the chest source
        // below blocks the first craft.
        start("inputContainers: [BARREL]", "outputContainers: [HOPPER]");
        line(Material.CHEST, Material.HOPPER);
        inventory(source).addItem(new ItemStack(Material.OAK_PLANKS, 10));
        sticksPattern();
        activate();
        server.tick(20);
        assertEquals(0, count(destination, Material.STICK));

        // Replacing the source at the same spot with a barrel lets the next run craft into the
        // hopper.
        source = server.setBlock(world, 0, 64, 5, Material.BARREL);
        inventory(source).addItem(new ItemStack(Material.OAK_PLANKS, 10));
        server.tick(20);
        assertEquals(4, count(destination, Material.STICK));

        destination = server.setBlock(world, 2, 64, 5, Material.CHEST);
        server.tick(20);
        // A chest destination is refused, and the barrel keeps its 10 − 2 = 8 planks.
        assertEquals(0, count(destination, Material.STICK));
        assertEquals(8, count(source, Material.OAK_PLANKS));
    }

    @Test
    void doubleChestsWorkAsSourceAndDestination() throws IOException {
        start();
        line(Material.CHEST, Material.CHEST);
        server.pairChests(source, server.setBlock(world, 0, 64, 6, Material.CHEST));
        server.pairChests(destination, server.setBlock(world, 2, 64, 6, Material.CHEST));
        // Slot 40 lies past the first 27 slots, in the second half of the double inventory.
        inventory(source).setItem(40, new ItemStack(Material.OAK_PLANKS, 10));
        // With the first 27 slots full, the sticks can only go into the second half, which the
        // count at z=6 checks.
        for (int slot = 0; slot < 27; slot++)
            inventory(destination).setItem(slot, new ItemStack(Material.STONE, 64));
        sticksPattern();
        activate();
        server.tick(20);
        assertEquals(8, count(source, Material.OAK_PLANKS));
        assertEquals(4, count(world.getBlockAt(2, 64, 6), Material.STICK));
    }

    // Cancels every InventoryMoveItemEvent and counts them.
    static class MoveCanceller implements Listener {
        int events = 0;

        @EventHandler
        public void onMove(InventoryMoveItemEvent e) {
            events++;
            e.setCancelled(true);
        }
    }

    @Test
    void aCancelledMoveEventStopsTheCraft() throws IOException {
        start();
        MoveCanceller canceller = new MoveCanceller();
        server.getPluginManager().registerEvents(canceller, plugin);
        sticksLine(10);
        // One move event is fired for the single craft; cancelling it leaves all 10 planks in the
        // source and makes no sticks.
        assertEquals(1, canceller.events);
        assertEquals(0, count(destination, Material.STICK));
        assertEquals(10, count(source, Material.OAK_PLANKS));
    }

    @Test
    void noMoveEventIsFiredWhenSwitchedOff() throws IOException {
        start("generateInventoryMoveItemEvent: false");
        MoveCanceller canceller = new MoveCanceller();
        server.getPluginManager().registerEvents(canceller, plugin);
        sticksLine(10);
        // With the event switched off, the listener is never called and the craft goes ahead.
        assertEquals(0, canceller.events);
        assertEquals(4, count(destination, Material.STICK));
    }

    @Test
    void aDropperWithNothingBehindCraftsNothing() throws IOException {
        start();
        line(Material.AIR, Material.CHEST);
        sticksPattern();
        activate();
        server.tick(20);
        // The dropper is still registered as a crafting block even though nothing sits behind it
        // to draw from.
        assertEquals(1, plugin.getCraftingBlocks().size());
        assertEquals(0, count(destination, Material.STICK));
        // The missing source must not show up as a SEVERE log line.
        assertFalse(server.getLog().stream().anyMatch(l -> l.startsWith("SEVERE")));
    }
}
