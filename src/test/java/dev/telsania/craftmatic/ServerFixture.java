package dev.telsania.craftmatic;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

/**
 * Test helper: the plug-in loaded in the stand-in server, with a crafting line along x at z=5 (all
 * in chunk 0,0): the source at x=0, the dropper at x=1 facing east, the destination at x=2, the
 * frame north of the dropper. One task run of the plug-in (tickRate 20) happens in every tick(20).
 */
abstract class ServerFixture {

    @TempDir
    Path pluginFolder;

    StandinServer server;
    Craftmatic plugin;
    World world;
    Player player;
    Block source;
    Block dropper;
    Block destination;
    ItemFrame frame;

    // Starts the server; each line (e.g. "tickRate: 5") goes into the plug-in's config.yml first.
    void start(String... configLines) throws IOException {
        if (configLines.length > 0) {
            Path dataFolder = Files.createDirectories(pluginFolder.resolve("Craftmatic"));
            Files.write(dataFolder.resolve("config.yml"), Arrays.asList(configLines));
        }
        server = new StandinServer(pluginFolder.toFile());
        world = server.createWorld("world");
        plugin = (Craftmatic)server.loadPlugin();
        player = server.createPlayer("Alex");
    }

    void line(Material sourceType, Material destinationType) {
        source = server.setBlock(world, 0, 64, 5, sourceType);
        dropper = server.setBlock(world, 1, 64, 5, Material.DROPPER, BlockFace.EAST);
        destination = server.setBlock(world, 2, 64, 5, destinationType);
    }

    // The dropper's nine slots, row by row; null leaves a slot empty.
    void pattern(ItemStack... slots) {
        for (int slot = 0; slot < slots.length; slot++)
            inventory(dropper).setItem(slot, slots[slot]);
    }

    // Two planks one above the other: the sticks recipe.
    void sticksPattern() {
        pattern(null, item(Material.OAK_PLANKS), null, null, item(Material.OAK_PLANKS));
    }

    // The player puts a crafting table into a frame on the dropper.
    void activate() {
        frame = server.hangItemFrame(dropper, BlockFace.NORTH);
        server.putItemInFrame(player, frame, new ItemStack(Material.CRAFTING_TABLE));
    }

    // A line from a chest to a chest with sticks in the pattern, activated and run once.
    void sticksLine(int planks) {
        line(Material.CHEST, Material.CHEST);
        inventory(source).addItem(new ItemStack(Material.OAK_PLANKS, planks));
        sticksPattern();
        activate();
        server.tick(20);
    }

    static ItemStack item(Material type) {
        return new ItemStack(type);
    }

    static Inventory inventory(Block block) {
        return ((Container)block.getState()).getInventory();
    }

    static int count(Block block, Material type) {
        return count(inventory(block), type);
    }

    static int count(Inventory inventory, Material type) {
        return Arrays.stream(inventory.getContents())
            .filter(Objects::nonNull)
            .filter(i -> i.getType() == type)
            .mapToInt(ItemStack::getAmount).sum();
    }

    static ItemStack first(Block block, Material type) {
        return Arrays.stream(inventory(block).getContents())
            .filter(Objects::nonNull)
            .filter(i -> i.getType() == type)
            .findFirst().orElse(null);
    }

    File dataFolder() {
        return pluginFolder.resolve("Craftmatic").toFile();
    }
}
