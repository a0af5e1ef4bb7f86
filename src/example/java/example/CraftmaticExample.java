/*
 * Builds a three-block crafting line in a StandinServer world, loads the plug-in, activates the
 * dropper by having a player put a crafting table into a frame on it, then advances the server and
 * prints the player's messages and both chests' contents. All the setup happens before the ticks,
 * because crafting takes place while they run.
 */
package example;

import java.io.File;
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

import standin.StandinServer;

/**
 * Runs the plug-in in the stand-in server: a dropper with two planks in its pattern between a
 * chest of planks and an empty chest, activated by a player, crafts sticks. The server prints
 * what the plug-in logs as it goes.
 */
public final class CraftmaticExample {

    public static void main(String[] args) {
        StandinServer server = new StandinServer(new File("target/example-server/plugins"));
        server.loadPlugin();

        World world = server.createWorld("world");
        Block source = server.setBlock(world, 0, 64, 0, Material.CHEST);
        // The dropper faces east, towards the destination chest at x=2, with the source chest
        // behind it at x=0.
        Block dropper = server.setBlock(world, 1, 64, 0, Material.DROPPER, BlockFace.EAST);
        Block destination = server.setBlock(world, 2, 64, 0, Material.CHEST);

        inventory(source).addItem(new ItemStack(Material.OAK_PLANKS, 16));
        // Slots run row by row, so slots 1 and 4 are the top and centre of the middle column: two
        // planks one above the other, which is the sticks pattern.
        inventory(dropper).setItem(1, new ItemStack(Material.OAK_PLANKS));
        inventory(dropper).setItem(4, new ItemStack(Material.OAK_PLANKS));

        Player player = server.createPlayer("Alex");
        ItemFrame frame = server.hangItemFrame(dropper, BlockFace.NORTH);
        server.putItemInFrame(player, frame, new ItemStack(Material.CRAFTING_TABLE));

        // Sixty ticks are three periods of the default tickRate of 20, so up to three crafts of
        // four sticks, each taking two of the 16 planks.
        server.tick(60);
        server.dispatchCommand(player, "craftmatic show");

        System.out.println("--- sent to " + player.getName() + " ---");
        server.getMessages(player).forEach(System.out::println);
        System.out.println("--- destination chest ---");
        // getContents returns null for empty slots, so those are filtered out before printing.
        Arrays.stream(inventory(destination).getContents()).filter(Objects::nonNull).forEach(System.out::println);
        System.out.println("--- source chest ---");
        Arrays.stream(inventory(source).getContents()).filter(Objects::nonNull).forEach(System.out::println);
    }

    private static Inventory inventory(Block block) {
        return ((Container)block.getState()).getInventory();
    }
}
