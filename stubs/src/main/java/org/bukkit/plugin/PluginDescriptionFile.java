// Stand-in de l'API Bukkit.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> values;

    public PluginDescriptionFile(InputStream stream) {
        values = new Yaml().load(stream);
    }

    public String getName() {
        return values.get("name").toString();
    }

    public String getMain() {
        return values.get("main").toString();
    }

    public String getVersion() {
        return values.get("version").toString();
    }

    /**
     * Bukkit gives a map of command settings; here only names.
     */
    @SuppressWarnings("unchecked")
    public Set<String> getCommands() {
        return ((Map<String, Object>) values.get("commands")).keySet();
    }
}
