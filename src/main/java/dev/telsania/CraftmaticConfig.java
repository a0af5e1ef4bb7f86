/*
 * Reads the plugin's settings once, in the constructor. It registers a default for each key and
 * copies the defaults into the loaded configuration. It writes the bundled config.yml if the data
 * folder has none, then copies every value into a field. logLevel is parsed leniently, and
 * emulateSpecialRecipes is switched off unless a plugin named NBTAPI is both loaded and enabled.
 * The getters only return those fields, so an edited file takes effect only through a new
 * instance.
 */
package dev.telsania;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftmaticConfig {

    private boolean disableWhenPowered = false;
    private boolean emulateSpecialRecipes = false;
    private boolean showActivity = true;
    private boolean hideFrameWhenValid = true;
    private long tickRate = 20;
    private Level logLevel = Level.CONFIG;

    static final Map<String, Level> levelMap = new HashMap<>();

    public CraftmaticConfig(JavaPlugin plugin) {

        FileConfiguration config = plugin.getConfig();
        config.addDefault("disableWhenPowered", this.disableWhenPowered);
        config.addDefault("tickRate", this.tickRate);
        config.addDefault("emulateSpecialRecipes", this.emulateSpecialRecipes);
        // Stored as the level's name, so the default reads back as CONFIG and parses to the same
        // level.
        config.addDefault("logLevel", this.logLevel.toString());
        config.addDefault("showActivity", this.showActivity);
        config.addDefault("hideFrameWhenValid", this.hideFrameWhenValid);
        // Copying the defaults makes keys missing from the file read back as the field values
        // above.
        config.options().copyDefaults(true);

        plugin.saveDefaultConfig();

        Logger logger = plugin.getLogger();

        // Level.parse accepts names such as FINE and numeric values. Any other label keeps the
        // default level.
        String logLevelLabel = config.getString("logLevel").toUpperCase();
        try {
            this.logLevel = Level.parse(logLevelLabel);
        } catch (IllegalArgumentException ex) {
            // Keep the default.
        }
        // A failed parse leaves CONFIG in place, so only a successfully parsed non-default level
        // is announced.
        if (this.logLevel != Level.CONFIG)
            logger.log(Level.CONFIG, "Logging level set to {0}.", logLevelLabel);

        this.disableWhenPowered = config.getBoolean("disableWhenPowered");
        if (this.disableWhenPowered)
            logger.config("Powered state of CraftingBlocks will be ignored.");

        this.showActivity = config.getBoolean("showActivity");
        this.hideFrameWhenValid = config.getBoolean("hideFrameWhenValid");

        this.emulateSpecialRecipes = config.getBoolean("emulateSpecialRecipes");
        if (this.emulateSpecialRecipes) {
            PluginManager pluginManager = plugin.getServer().getPluginManager();
            // getPlugin returns null when no plugin by that name is loaded, which the first branch
            // handles.
            Plugin nbtapi = pluginManager.getPlugin("NBTAPI");

            if (nbtapi == null) {
                logger.warning("emulateSpecialRecipes enabled in config, but NBT API not loaded.");
                logger.warning("emulateSpecialRecipes will remain disabled.");

                this.emulateSpecialRecipes = false;

            } else if (!nbtapi.isEnabled()) {
                logger.warning("emulateSpecialRecipes enabled in config, but NBT API not enabled.");
                logger.warning("emulateSpecialRecipes will remain disabled.");

                this.emulateSpecialRecipes = false;

            } else {

                PluginDescriptionFile description = nbtapi.getDescription();
                // The limit of 3 keeps any further dot-separated parts joined to the third
                // element; the parts are only logged.
                String[] version = description.getVersion().split("\\.", 3);
                logger.log(Level.FINE, () -> String.format("NBT API version is %s.", Arrays.asList(version)));
            }
        }

        // Read last; the caller uses it as the period of its repeating task, in game ticks.
        this.tickRate = config.getLong("tickRate");
        logger.config(() -> String.format("Ticking CraftingBlocks every %s game ticks.", this.tickRate));
    }

    public boolean disableWhenPowered() { return this.disableWhenPowered; }
    public boolean emulateCustomCrafting() { return this.emulateSpecialRecipes; }
    public boolean showActivity() { return this.showActivity; }
    public boolean hideFrameWhenValid() { return this.hideFrameWhenValid; }
    public Level logLevel() { return this.logLevel; }
    public long tickRate() { return this.tickRate; }

}
