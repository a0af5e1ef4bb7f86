// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** Keeps the listeners' @EventHandler methods and calls them; a handler that throws is logged. */
public final class StandinPluginManager implements PluginManager {
    private record Registration(Listener listener, Plugin plugin, Method method, Class<?> eventType,
            EventPriority priority, boolean ignoreCancelled) {}

    private final StandinServer server;
    private final List<Registration> registrations = new ArrayList<>();

    StandinPluginManager(StandinServer server) { this.server = server; }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
        if (!plugin.isEnabled())
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        // Only public methods, including inherited ones, are scanned; Bukkit also registers the
        // listener class's own private and protected handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic()) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                plugin.getLogger().severe(plugin.getName() + " attempted to register an invalid EventHandler method signature \""
                        + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            registrations.add(new Registration(listener, plugin, method, params[0], handler.priority(), handler.ignoreCancelled()));
        }
    }

    @Override
    public void callEvent(Event event) {
        List<Registration> handlers = new ArrayList<>();
        // A handler declared for any supertype of the event receives it; Bukkit routes by the
        // handler list of the declared event class instead.
        for (Registration r : registrations) if (r.eventType.isInstance(event)) handlers.add(r);
        handlers.sort(Comparator.comparing(Registration::priority));
        for (Registration r : handlers) {
            if (!r.plugin.isEnabled()) continue;
            if (r.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException | IllegalAccessException ex) {
                Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
                r.plugin.getLogger().log(java.util.logging.Level.SEVERE,
                        "Could not pass event " + event.getEventName() + " to " + r.plugin, cause);
            }
        }
    }

    public void unregister(Listener listener) { registrations.removeIf(r -> r.listener == listener); }
    public void unregister(Plugin plugin) { registrations.removeIf(r -> r.plugin == plugin); }

    @Override public Plugin getPlugin(String name) { return server.plugins.get(name); }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin) server.disablePlugin((JavaPlugin) plugin);
    }
}
