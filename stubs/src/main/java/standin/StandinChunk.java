// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import java.util.Objects;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public final class StandinChunk implements Chunk {
    private final StandinWorld world;
    private final int x, z;
    boolean loaded = true;

    StandinChunk(StandinWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override public int getX() { return x; }
    @Override public int getZ() { return z; }
    @Override public World getWorld() { return world; }
    @Override public boolean isLoaded() { return loaded; }

    @Override
    public Entity[] getEntities() {
        // Lists only entries of the world's frames in this chunk; Bukkit lists every entity.
        return world.frames.stream().filter(f -> f.x >> 4 == x && f.z >> 4 == z).toArray(Entity[]::new);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Chunk && ((Chunk) o).getX() == x && ((Chunk) o).getZ() == z && world.equals(((Chunk) o).getWorld());
    }

    @Override public int hashCode() { return Objects.hash(world, x, z); }
    @Override public String toString() { return "Chunk{world=" + world.getName() + ",x=" + x + ",z=" + z + "}"; }
}
