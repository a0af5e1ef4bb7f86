// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Runs tasks as StandinServer.tick advances; a task that throws is logged and the others go on. */
public final class StandinScheduler implements BukkitScheduler {
    private static final class Task {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long period; // -1: runs once
        long nextRun;

        Task(int id, Plugin plugin, Runnable runnable, long period, long nextRun) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = nextRun;
        }
    }

    private final StandinServer server;
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int nextId = 1;

    StandinScheduler(StandinServer server) { this.server = server; }

    private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        // Bukkit throws IllegalPluginAccessException for a disabled plug-in, not
        // IllegalStateException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task task = new Task(nextId++, plugin, runnable, period, server.getCurrentTick() + Math.max(1, delay));
        tasks.put(task.id, task);
        return task.id;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1); }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1); }

    /** A period of 0 means every tick; a negative one runs the task once. */
    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period == 0 ? 1 : Math.max(-1, period));
    }

    @Override public void cancelTask(int taskId) { tasks.remove(taskId); }
    @Override public void cancelTasks(Plugin plugin) { tasks.values().removeIf(t -> t.plugin == plugin); }

    void runTick(long tick) {
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.nextRun > tick || tasks.get(task.id) != task) continue;
            if (task.period < 0) tasks.remove(task.id);
            else task.nextRun = tick + task.period;
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                Logger logger = task.plugin.getLogger() != null ? task.plugin.getLogger() : server.getLogger();
                logger.log(Level.WARNING, String.format("Task #%d for %s generated an exception", task.id, task.plugin), ex);
            }
        }
    }
}
