// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The contents of plugin.yml: name, version, main, author/authors, description, commands. */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final String description;
    private final List<String> authors = new ArrayList<>();
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream stream) {
        this(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Reader reader) {
        Object loaded = new Yaml().load(reader);
        if (!(loaded instanceof Map)) throw new IllegalArgumentException("plugin.yml is not a map");
        Map<String, Object> map = (Map<String, Object>) loaded;
        // The name is taken as written, whereas Bukkit rejects names with characters other than
        // letters, digits, space, underscore, dot and hyphen, and turns spaces into underscores.
        // Bukkit also refuses a main class inside the org.bukkit package, which is not checked
        // here.
        name = required(map, "name");
        version = required(map, "version");
        main = required(map, "main");
        description = map.get("description") == null ? null : map.get("description").toString();
        if (map.get("author") != null) authors.add(map.get("author").toString());
        if (map.get("authors") instanceof List)
            for (Object a : (List<Object>) map.get("authors")) authors.add(String.valueOf(a));
        if (map.get("commands") instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) map.get("commands")).entrySet())
                commands.put(e.getKey(), e.getValue() instanceof Map
                        ? new LinkedHashMap<>((Map<String, Object>) e.getValue()) : new LinkedHashMap<>());
    }

    /**
     * Missing or malformed entries raise IllegalArgumentException here, whereas Bukkit's
     * constructors throw the checked InvalidDescriptionException.
     */
    private static String required(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) throw new IllegalArgumentException("plugin.yml: " + key + " is not defined");
        return value.toString();
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public String getDescription() { return description; }
    public List<String> getAuthors() { return Collections.unmodifiableList(authors); }
    public String getFullName() { return name + " v" + version; }
    /** Command name to its settings (description, usage, aliases, permission...). */
    public Map<String, Map<String, Object>> getCommands() { return Collections.unmodifiableMap(commands); }
}
