// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

// YAML through SnakeYAML. A map holding "==": "org.bukkit.inventory.ItemStack" stands for an item stack.
public class YamlConfiguration extends FileConfiguration {
    private static final String TYPE_KEY = "==";
    private static final String ITEM_STACK = ItemStack.class.getName();
    private static final Logger LOG = Logger.getLogger(YamlConfiguration.class.getName());

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException e) {
            // a missing file is an empty configuration
        } catch (IOException | InvalidConfigurationException e) {
            LOG.log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            LOG.log(Level.SEVERE, "Cannot load configuration from stream", e);
        }
        return config;
    }

    @Override
    public String saveToString() {
        Map<String, Object> values = valuesToSave();
        if (values.isEmpty()) return "";
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        return new Yaml(options).dump(toYaml(values));
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (loaded != null && !(loaded instanceof Map))
            throw new InvalidConfigurationException("Top level is not a Map.");
        map.clear();
        if (loaded != null) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
                Object value = fromYaml(e.getValue());
                if (value != null) map.put(String.valueOf(e.getKey()), value);
            }
        }
    }

    private static Object fromYaml(Object value) {
        if (value instanceof Map<?, ?> yamlMap) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : yamlMap.entrySet()) {
                Object v = fromYaml(e.getValue());
                if (v != null) result.put(String.valueOf(e.getKey()), v);
            }
            Object type = result.get(TYPE_KEY);
            // In this stub, a map tagged "==" becomes an object only when the tag names an item
            // stack, and any other tagged map stays a plain map. Bukkit instead rebuilds any class
            // registered with ConfigurationSerialization.
            if (ITEM_STACK.equals(type) || "ItemStack".equals(type)) {
                try {
                    return ItemStack.deserialize(result);
                } catch (RuntimeException ex) {
                    LOG.log(Level.SEVERE, "Could not read an item stack from " + result + ": " + ex.getMessage());
                    return null;
                }
            }
            return result;
        }
        if (value instanceof List<?> list) {
            List<Object> result = new ArrayList<>();
            for (Object o : list) result.add(fromYaml(o));
            return result;
        }
        return value;
    }

    private static Object toYaml(Object value) {
        // Only ItemStack values are written as maps tagged "==" here. Bukkit writes every
        // ConfigurationSerializable value this way.
        if (value instanceof ItemStack stack) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put(TYPE_KEY, ITEM_STACK);
            result.putAll(stack.serialize());
            return result;
        }
        if (value instanceof Map<?, ?> valueMap) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : valueMap.entrySet()) result.put(String.valueOf(e.getKey()), toYaml(e.getValue()));
            return result;
        }
        if (value instanceof List<?> list) {
            List<Object> result = new ArrayList<>();
            for (Object o : list) result.add(toYaml(o));
            return result;
        }
        return value;
    }
}
