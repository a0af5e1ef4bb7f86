package dev.telsania.craftmatic;

import dev.telsania.craftmatic.loggers.ILogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Reads the plugin configuration once, at construction, filling absent keys from the field
 * defaults below. The values stay fixed until a new instance is built.
 */
public class CraftmaticConfig {

	private boolean disableWhenPowered = false;
	private boolean emulateSpecialRecipes = true;
	private boolean showActivity = true;
	private boolean hideFrameWhenValid = true;
	private boolean generateMoveItemEvent = true;
	private String activationItemMaterial = "CRAFTING_TABLE";
	private List<NamespacedKey> activationItemRecipes = new ArrayList<>();
	private ItemStack activationItem = null;
	private long tickRate = 20L;
	private long chunkLoadSearchDelay = 100L;
	private Level logLevel = Level.CONFIG;

	// If empty, then all container types are allowed.
	private final List<Material> inputContainers;
	private final List<Material> outputContainers;

	private final ILogger logger;
	private final Craftmatic plugin;

	static final Map<String, Level> levelMap = new HashMap<>();

	public CraftmaticConfig(Craftmatic plugin) {
		this.plugin = plugin;
		logger = plugin.getILogger();
		// reloadConfig comes first so getConfig reflects the file currently on disk.
		plugin.reloadConfig();

		// Get the configuration and add various required defaults.
		FileConfiguration config = plugin.getConfig();
		// The defaults come from the field initialisers, so each field's starting value is also
		// the value used when its key is absent.
		config.addDefault("activationItem", activationItemMaterial);
		config.addDefault("disableWhenPowered", disableWhenPowered);
		config.addDefault("emulateSpecialRecipes", emulateSpecialRecipes);
		config.addDefault("logLevel", logLevel.toString());
		config.addDefault("generateInventoryMoveItemEvent", generateMoveItemEvent);
		config.addDefault("hideFrameWhenValid", hideFrameWhenValid);
		config.addDefault("showActivity", showActivity);
		config.addDefault("tickRate", tickRate);
		config.addDefault("chunkLoadSearchDelay", chunkLoadSearchDelay);
		// copyDefaults(true) merges the defaults into the configuration itself, so the getters
		// below find every key.
		config.options().copyDefaults(true);

		// Check for an updated log level.
		String logLevelLabel = config.getString("logLevel").toUpperCase();
		// Uppercasing lets "fine" parse as FINE. Level.parse also accepts integer strings. An
		// unknown label keeps the default level.
		try {
			logLevel = Level.parse(logLevelLabel);
		} catch (IllegalArgumentException ex) {
			// Keep the default.
		}
		if (logLevel != Level.CONFIG) {
			config(() -> String.format("Logging level set to %s.", logLevelLabel));
		}

		// Save the default configuration and a copy of the defaults.
		createDefaultConfig();

		// Update config parameters.
		disableWhenPowered = config.getBoolean("disableWhenPowered");
		if (disableWhenPowered)
			config(() -> "Will disable CraftingBlocks when they are powered.");

		// Configure the rate at which CraftingBlocks are processed.
		tickRate = config.getLong("tickRate");
		config(() -> String.format("Ticking CraftingBlocks every %d game ticks.",
			tickRate));

		// Configure the delay before reloading CraftingBlocks.
		chunkLoadSearchDelay = config.getLong("chunkLoadSearchDelay");
		config(() -> String.format("Delay reloading CraftingBlocks by %d game ticks.",
			chunkLoadSearchDelay));

		// Report whether the program will emulate special Minecraft recipes.
		emulateSpecialRecipes = config.getBoolean("emulateSpecialRecipes");
		if (!emulateSpecialRecipes)
			config(() -> "Will not emulate special Minecraft recipes.");

		// Report whether the program will update Item Frames to visually
		// identify CraftingBlock activity.
		showActivity = config.getBoolean("showActivity");
		if (!showActivity)
			config(() -> "Will not update item frame to show activity.");

		// Report whether configuration dictates for showing/hiding frame.
		hideFrameWhenValid = config.getBoolean("hideFrameWhenValid");
		if (!hideFrameWhenValid)
			config(() -> "Will not hide item frame on valid CraftingBlocks.");

		// Report whether to generate InventoryMoveItemEvents.
		generateMoveItemEvent = config.getBoolean("generateInventoryMoveItemEvent");
		if (!generateMoveItemEvent)
			config(() -> "Will not generate InventoryMoveItemEvent.");

		// An unset or unrecognised activationItem falls back to a plain crafting table.
		activationItem = makeActivationItem(config, "activationItem");
		if (activationItem == null) {
			activationItem = new ItemStack(Material.CRAFTING_TABLE);
		}
		info(() -> String.format("Activation item is %s.", activationItem));

		List<String> activationItemRecipes = config.getStringList(
			"activationItemRecipes");
		if (activationItemRecipes != null) {
			// NamespacedKey.fromString returns null for malformed names, and such nulls are kept
			// in this list.
			this.activationItemRecipes = activationItemRecipes.stream()
				.map(name -> NamespacedKey.fromString(name))
				.toList();
		} else {
			this.activationItemRecipes = new ArrayList<>();
		}

		// Compile input container list.
		inputContainers =	config.getStringList("inputContainers").stream()
			.map(this::getMaterial)
			.filter(Objects::nonNull)
			.collect(Collectors.toList());

		// Compile output container list.
		outputContainers = config.getStringList("outputContainers").stream()
			.map(this::getMaterial)
			.filter(Objects::nonNull)
			.collect(Collectors.toList());
	}

	// Access undelying values.
	public boolean getDisableWhenPowered() {
		return disableWhenPowered;
	}

	public boolean getEmulateCustomCrafting() {
		return emulateSpecialRecipes;
	}

	public boolean getShowActivity() {
		return showActivity;
	}

	public boolean getHideFrameWhenValid() {
		return hideFrameWhenValid;
	}

	public boolean getGenerateMoveItemEvent() {
		return generateMoveItemEvent;
	}

	public Level getLogLevel() {
		return logLevel;
	}

	public long getTickRate() {
		return tickRate;
	}

	public long getChunkLoadSearchDelay() {
		return chunkLoadSearchDelay;
	}

	// Return TRUE if the block is a valid input or no list exists.
	public boolean isInputContainer(Block block) {
		// An empty list means no restriction.
		return (inputContainers.isEmpty() ||
			inputContainers.contains(block.getType()));
	}

	// Return TRUE if the block is a valid output or no list exists.
	public boolean isOutputContainer(Block block) {
		return (outputContainers.isEmpty() ||
			outputContainers.contains(block.getType()));
	}

	public ItemStack getActivationItem() {
		return activationItem;
	}

	public List<NamespacedKey> getActivationItemRecipes() {
		return activationItemRecipes;
	}

	public ItemStack makeActivationItem(FileConfiguration config, String path) {
		// Returns null when the key is unset, the stack cannot be read, the material name is
		// unknown, or the value has another type. The constructor then supplies the fallback.
		if (!config.isSet(path))
			return null;

		// The activationItem can be specified as a full item stack.
		if (config.isItemStack(path)) {
			ItemStack activationItem = config.getItemStack(path);
			if (activationItem == null) {
				warn(() -> "Did not recognize activation item.");
				return null;
			}
			return activationItem;

		// Possibly a terse material representation is provided instead.
		} else if (config.isString(path)) {
			String activationItemMaterial = config.getString(path);
			// getMaterial needs an exact name such as "CRAFTING_TABLE". Unlike Material.valueOf,
			// it returns null instead of throwing.
			Material material = Material.getMaterial(activationItemMaterial);
			if (material == null) {
				warn(() -> "Did not recognize activation item material.");
				return null;
			}
			return new ItemStack(material);
		}

		// The value is set but the type doesn't match.
		warn(() -> "Did not recognize activation item setting.");
		return null;
	}

	private void createDefaultConfig() {
		// saveDefaultConfig writes config.yml only if it is absent. config.default.yml is
		// rewritten on every load, so the bundled defaults always sit beside the user's file.
		plugin.saveDefaultConfig();
		File dataFolder = plugin.getDataFolder();
		File configFile = new File(dataFolder, "config.default.yml");
		try (InputStream defaultConfig = plugin.getResource("config.yml");
			OutputStream defaultConfigFile = new FileOutputStream(configFile)) {
			defaultConfig.transferTo(defaultConfigFile);
		} catch (IOException ex) {
			error(() -> "Could not create default config file.");
		}
	}

	private Material getMaterial(String materialName) {
		try {
			// valueOf needs the exact enum constant name, for example "HOPPER". Anything else
			// throws, and is warned about and mapped to null here.
			return Material.valueOf(materialName);

		// Warn that the config has specified an unknown material type.
		} catch (IllegalArgumentException ex) {
			warn(() -> String.format("Unrecognized material type: %s.",
				materialName));
			return null;
		}
	}

	/** The following convenience functions pass Suppliers of Strings
	 * to the plugin's logger.
	 */
	private void config(Supplier<String> message) {
		plugin.config(message);
	}
	private void debug(Supplier<String> message) {
		plugin.debug(message);
	}
	private void error(Supplier<String> message) {
		plugin.error(message);
	}
	private void info(Supplier<String> message) {
		plugin.info(message);
	}
	private void trace(Supplier<String> message) {
		plugin.trace(message);
	}
	private void tracex(Supplier<String> message) {
		plugin.tracex(message);
	}
	private void warn(Supplier<String> message) {
		plugin.warn(message);
	}
}
