// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.PlayerInventory;

/** A player; keeps the messages it is sent. */
public final class StandinPlayer implements Player {
    private final String name;
    private final Location location;
    private final StandinPlayerInventory inventory;
    final List<String> messages = new ArrayList<>();
    private boolean valid = true;

    StandinPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
        this.inventory = new StandinPlayerInventory(this);
    }

    @Override public String getName() { return name; }
    /**
     * Sent messages are only added to this list, which StandinServer.getMessages copies; nothing
     * reaches a client.
     */
    @Override public void sendMessage(String message) { messages.add(message); }
    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public EntityType getType() { return EntityType.PLAYER; }
    @Override public Location getLocation() { return location == null ? null : location.clone(); }
    /**
     * A player created before any world has no location and no world here, unlike in the game,
     * where a player is always in a world.
     */
    @Override public World getWorld() { return location == null ? null : location.getWorld(); }
    @Override public boolean isValid() { return valid; }
    @Override public void remove() { valid = false; }
    @Override public String toString() { return "Player{name=" + name + "}"; }

    static final class StandinPlayerInventory extends StandinInventory implements PlayerInventory {
        StandinPlayerInventory(StandinPlayer player) {
            super(InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), player, null, null);
        }

        @Override public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
    }
}
