// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

// Values live in nested LinkedHashMaps. Getters fall back to the defaults when this configuration has no value;
// with options().copyDefaults(true) the defaults also count as set and are part of the values saved.
public class MemoryConfiguration implements Configuration {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected Configuration defaults;
    protected ConfigurationOptions options;

    public MemoryConfiguration() {
    }

    public MemoryConfiguration(Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    @Override
    public void setDefaults(Configuration defaults) {
        if (defaults == null) throw new IllegalArgumentException("Defaults may not be null");
        this.defaults = defaults;
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }

    @Override
    public ConfigurationOptions options() {
        if (options == null) options = new ConfigurationOptions(this);
        return options;
    }

    @Override
    public Object get(String path) {
        return get(path, defaults == null ? null : defaults.get(path));
    }

    @Override
    public Object get(String path, Object def) {
        Object value = own(path);
        return value != null ? value : def;
    }

    @Override
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                section.put(parts[i], next);
            }
            section = asMap(next);
        }
        if (value == null) section.remove(parts[parts.length - 1]);
        else section.put(parts[parts.length - 1], value);
    }

    @Override
    public boolean isSet(String path) {
        return (options().copyDefaults() ? get(path) : own(path)) != null;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    @Override
    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    @Override
    public boolean getBoolean(String path) {
        Boolean value = typed(path, Boolean.class);
        return value != null && value;
    }

    @Override
    public int getInt(String path) {
        Number value = typed(path, Number.class);
        return value != null ? value.intValue() : 0;
    }

    @Override
    public long getLong(String path) {
        Number value = typed(path, Number.class);
        return value != null ? value.longValue() : 0L;
    }

    // Never null: a missing or non-list value gives an empty list; strings, numbers, booleans and chars are kept as text.
    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object o : list)
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character)
                    result.add(o.toString());
        }
        return result;
    }

    @Override
    public ItemStack getItemStack(String path) {
        return typed(path, ItemStack.class);
    }

    @Override
    public boolean isItemStack(String path) {
        return get(path) instanceof ItemStack;
    }

    // The values to save: this configuration's own, over a copy of the defaults when copyDefaults is on.
    protected Map<String, Object> valuesToSave() {
        if (options().copyDefaults() && defaults instanceof MemoryConfiguration memory)
            return merge(memory.valuesToSave(), map);
        return map;
    }

    private static Map<String, Object> merge(Map<String, Object> base, Map<String, Object> over) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : over.entrySet()) {
            Object under = base.get(e.getKey());
            boolean both = under instanceof Map && e.getValue() instanceof Map;
            result.put(e.getKey(), both ? merge(asMap(under), asMap(e.getValue())) : e.getValue());
        }
        for (Map.Entry<String, Object> e : base.entrySet()) result.putIfAbsent(e.getKey(), e.getValue());
        return result;
    }

    private Object own(String path) {
        Object value = map;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = asMap(value).get(part);
        }
        return value;
    }

    // This configuration's value if it has the type, else the default's if that has it, else null.
    private <T> T typed(String path, Class<T> type) {
        Object value = own(path);
        if (type.isInstance(value)) return type.cast(value);
        Object def = defaults == null ? null : defaults.get(path);
        return type.isInstance(def) ? type.cast(def) : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }
}
