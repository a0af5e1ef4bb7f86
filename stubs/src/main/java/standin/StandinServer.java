// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Container;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The host: a server with no network or game loop. Tests and the example build worlds, blocks and
 * frames with it, fire the game's events, advance ticks and dispatch commands.
 */
public final class StandinServer implements Server {
    private final File pluginFolder;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Handler logHandler = new Handler() {
        private final SimpleFormatter formatter = new SimpleFormatter();

        @Override
        public void publish(LogRecord record) {
            if (!isLoggable(record)) return;
            String message = formatter.formatMessage(record);
            String level = record.getLevel().getName();
            log.add(level + " " + message);
            System.out.println("[" + level + "] [" + record.getLoggerName() + "] " + message);
            if (record.getThrown() != null) record.getThrown().printStackTrace(System.out);
        }

        @Override public void flush() { System.out.flush(); }
        @Override public void close() {}
    };
    private final Logger logger = newLogger("Server");
    private final StandinPluginManager pluginManager = new StandinPluginManager(this);
    private final StandinScheduler scheduler = new StandinScheduler(this);
    private final ServicesManager servicesManager = () -> Collections.<Class<?>>emptySet();
    private final Map<String, StandinWorld> worlds = new LinkedHashMap<>();
    final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final StandinConsole console = new StandinConsole();
    private final List<Recipe> recipes = builtinRecipes();
    private long currentTick;

    public StandinServer(File pluginFolder) {
        this.pluginFolder = pluginFolder;
        logHandler.setLevel(Level.ALL);
        Bukkit.setServer(this);
    }

    /** A logger outside the global LogManager whose records (INFO and up unless its level is changed) reach the host log. */
    private Logger newLogger(String name) {
        Logger l = new Logger(name, null) {};
        l.setUseParentHandlers(false);
        l.setLevel(Level.INFO);
        l.addHandler(logHandler);
        return l;
    }

    private static List<Recipe> builtinRecipes() {
        ShapedRecipe honey = new ShapedRecipe(NamespacedKey.minecraft("honey_block"), new ItemStack(Material.HONEY_BLOCK));
        honey.shape("HH", "HH");
        honey.setIngredient('H', Material.HONEY_BOTTLE);
        ShapedRecipe cake = new ShapedRecipe(NamespacedKey.minecraft("cake"), new ItemStack(Material.CAKE));
        cake.shape("AAA", "BEB", "CCC");
        cake.setIngredient('A', Material.MILK_BUCKET);
        cake.setIngredient('B', Material.SUGAR);
        cake.setIngredient('E', Material.EGG);
        cake.setIngredient('C', Material.WHEAT);
        ShapelessRecipe planks = new ShapelessRecipe(NamespacedKey.minecraft("oak_planks"), new ItemStack(Material.OAK_PLANKS, 4));
        planks.addIngredient(Material.OAK_LOG);
        ShapedRecipe stick = new ShapedRecipe(NamespacedKey.minecraft("stick"), new ItemStack(Material.STICK, 4));
        stick.shape("#", "#");
        stick.setIngredient('#', new RecipeChoice.MaterialChoice(Material.OAK_PLANKS, Material.SPRUCE_PLANKS, Material.BIRCH_PLANKS));
        return List.of(honey, cake, planks, stick);
    }

    // ---- org.bukkit.Server

    @Override public String getName() { return "StandinServer"; }
    @Override public String getVersion() { return "standin (MC: 1.20.4)"; }
    @Override public String getBukkitVersion() { return "1.20.4-R0.1-SNAPSHOT"; }
    @Override public Logger getLogger() { return logger; }
    @Override public StandinPluginManager getPluginManager() { return pluginManager; }
    @Override public StandinScheduler getScheduler() { return scheduler; }
    @Override public ServicesManager getServicesManager() { return servicesManager; }
    @Override public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    @Override public World getWorld(String name) { return worlds.get(name); }
    /** The built-in recipes, the same objects every time. */
    @Override public Iterator<Recipe> recipeIterator() { return recipes.iterator(); }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        if (size < 9 || size > 54 || size % 9 != 0)
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        return new StandinInventory(InventoryType.CHEST, size, owner, null, null);
    }

    /** "craftmatic show" (a leading '/' is allowed): true when the command exists and ran. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.trim().split(" +");
        PluginCommand command = parts[0].isEmpty() ? null : getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            return true;
        } catch (Throwable ex) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin(), ex);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    // ---- plug-ins

    /**
     * Reads plugin.yml from the context class loader, makes its main class, gives it its data
     * folder (pluginFolder/name) and logger, registers its commands and enables it. An exception
     * from onEnable is logged, the plug-in is disabled, and the exception is rethrown.
     */
    public JavaPlugin loadPlugin() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("plugin.yml is not on the class path");
            description = new PluginDescriptionFile(in);
        } catch (IOException ex) {
            throw new IllegalStateException("Could not read plugin.yml", ex);
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Could not make " + description.getMain(), ex);
        }
        String name = description.getName();
        plugin.initStandin(this, description, new File(pluginFolder, name), newLogger(name));
        plugins.put(name, plugin);
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet())
            registerCommand(plugin, e.getKey(), e.getValue());

        plugin.onLoad();
        try {
            plugin.setEnabledStandin(true);
        } catch (RuntimeException | Error ex) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin + " (Is it up to date?)", ex);
            disablePlugin(plugin);
            throw ex;
        }
        return plugin;
    }

    private void registerCommand(JavaPlugin plugin, String name, Map<String, Object> settings) {
        PluginCommand command = new PluginCommand(name, plugin);
        if (settings.get("description") != null) command.setDescription(settings.get("description").toString());
        if (settings.get("usage") != null) command.setUsage(settings.get("usage").toString());
        List<String> aliases = new ArrayList<>();
        Object a = settings.get("aliases");
        if (a instanceof List) for (Object o : (List<?>) a) aliases.add(String.valueOf(o));
        else if (a != null) aliases.add(a.toString());
        command.setAliases(aliases);
        String prefix = plugin.getName().toLowerCase(Locale.ROOT) + ":";
        commands.put(name.toLowerCase(Locale.ROOT), command);
        commands.put(prefix + name.toLowerCase(Locale.ROOT), command);
        for (String alias : aliases) {
            commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
            commands.put(prefix + alias.toLowerCase(Locale.ROOT), command);
        }
    }

    /** Calls onDisable, then removes the plug-in's listeners and tasks. Its commands stay, but refuse to run. */
    public void disablePlugin(JavaPlugin plugin) {
        try {
            if (plugin.isEnabled()) plugin.setEnabledStandin(false);
        } catch (Throwable ex) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin, ex);
        } finally {
            pluginManager.unregister(plugin);
            scheduler.cancelTasks(plugin);
        }
    }

    // ---- worlds, blocks, entities

    public World createWorld(String name) { return worlds.computeIfAbsent(name, StandinWorld::new); }

    /** Sets the block's type with a fresh state (an empty inventory for a container); makes its chunk. */
    public Block setBlock(World world, int x, int y, int z, Material type) { return setBlock(world, x, y, z, type, null); }

    /** As setBlock, with a facing (Directional block data), e.g. for a dropper. */
    public Block setBlock(World world, int x, int y, int z, Material type, BlockFace facing) {
        ((StandinWorld) world).place(x, y, z, type, facing);
        return world.getBlockAt(x, y, z);
    }

    public void setPowered(Block block, boolean powered) {
        StandinBlock b = (StandinBlock) block;
        StandinWorld.Cell cell = b.cell();
        if (cell == null) cell = b.world.place(b.x, b.y, b.z, Material.AIR, null);
        cell.powered = powered;
    }

    /** The two chests (CHEST or TRAPPED_CHEST) become one double chest of 54 slots, left half first. */
    public void pairChests(Block left, Block right) {
        if (!StandinContainer.isChest(left.getType()) || !StandinContainer.isChest(right.getType()))
            throw new IllegalArgumentException("Only chests pair: " + left + ", " + right);
        if (left.equals(right)) throw new IllegalArgumentException("A chest cannot pair with itself");
        ((StandinWorld) left.getWorld()).pair((StandinBlock) left, (StandinBlock) right);
    }

    /** A frame in block.getRelative(face), hanging on block: getAttachedFace() is face.getOppositeFace(). */
    public ItemFrame hangItemFrame(Block block, BlockFace face) {
        StandinBlock at = (StandinBlock) block.getRelative(face);
        StandinItemFrame frame = new StandinItemFrame(at.world, at.x, at.y, at.z, face);
        at.world.frames.add(frame);
        at.world.chunkAt(at.x >> 4, at.z >> 4);
        return frame;
    }

    /** A player standing at (0.5, 64, 0.5) of the first world (no location when there is no world). */
    public Player createPlayer(String name) {
        World world = worlds.isEmpty() ? null : worlds.values().iterator().next();
        return new StandinPlayer(name, world == null ? null : new org.bukkit.Location(world, 0.5, 64, 0.5));
    }

    // ---- game actions (events)

    /** PlayerInteractEntityEvent; unless cancelled, the frame then holds one of item. */
    public boolean putItemInFrame(Player player, ItemFrame frame, ItemStack item) {
        PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(player, frame);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return false;
        frame.setItem(item);
        return true;
    }

    /** HangingBreakEvent (cause ENTITY); unless cancelled, the frame is removed (isValid() false). */
    public void breakItemFrame(ItemFrame frame) {
        HangingBreakEvent event = new HangingBreakEvent(frame, HangingBreakEvent.RemoveCause.ENTITY);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) frame.remove();
    }

    public void closeInventory(Player player, Inventory inventory) {
        pluginManager.callEvent(new InventoryCloseEvent(player, inventory));
    }

    /**
     * A dispenser or dropper is triggered: BlockDispenseEvent for one item of its first stack;
     * true unless cancelled, and then that one item leaves the inventory (thrown into the world).
     * An empty one, or any other block: false, no event.
     */
    public boolean dispense(Block block) {
        if (block.getType() != Material.DROPPER && block.getType() != Material.DISPENSER) return false;
        Inventory inventory = ((Container) block.getState()).getInventory();
        ItemStack held = null;
        for (int i = 0; i < inventory.getSize() && held == null; i++) held = inventory.getItem(i);
        if (held == null) return false;
        ItemStack one = held.clone();
        one.setAmount(1);
        BlockDispenseEvent event = new BlockDispenseEvent(block, one);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return false;
        held.setAmount(held.getAmount() - 1);
        return true;
    }

    /** Loads the chunk (making it if needed) and fires ChunkLoadEvent. */
    public Chunk loadChunk(World world, int chunkX, int chunkZ, boolean isNew) {
        StandinChunk chunk = ((StandinWorld) world).chunkAt(chunkX, chunkZ);
        chunk.loaded = true;
        pluginManager.callEvent(new ChunkLoadEvent(chunk, isNew));
        return chunk;
    }

    /** Fires ChunkUnloadEvent, then the chunk is not loaded (its frames are not valid). */
    public void unloadChunk(Chunk chunk) {
        pluginManager.callEvent(new ChunkUnloadEvent(chunk));
        ((StandinChunk) chunk).loaded = false;
    }

    /** Advances the game tick by tick, running the scheduler's due tasks at each. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.runTick(++currentTick);
    }

    public long getCurrentTick() { return currentTick; }

    /** What a player or the console has been sent, oldest first. */
    public List<String> getMessages(CommandSender sender) {
        if (sender instanceof StandinPlayer) return new ArrayList<>(((StandinPlayer) sender).messages);
        if (sender instanceof StandinConsole) return new ArrayList<>(((StandinConsole) sender).messages);
        return new ArrayList<>();
    }

    /** Every record that passed a plug-in's (or the server's) logger, as "LEVEL message". */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }
}
