// Stand-in de l'API Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

    protected Map<String, Object> root = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.compute(keys[i], (key, child) -> child instanceof Map ? child : new LinkedHashMap<>());
        }
        String last = keys[keys.length - 1];
        if (value == null) {
            map.remove(last);
        } else if (value instanceof ItemStack item) {
            // Item stacks become a plain type and amount map here, unlike Bukkit's serialized item
            // form.
            map.put(last, new TreeMap<>(Map.of("type", item.getType().name(), "amount", item.getAmount())));
        } else {
            map.put(last, value);
        }
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map)) return null;
            value = map.get(key);
        }
        return value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number value ? value.doubleValue() : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }

    public ItemStack getItemStack(String path) {
        if (!(get(path + ".type") instanceof String type)) return null;
        return new ItemStack(Material.valueOf(type), getInt(path + ".amount", 1));
    }

    /**
     * Unlike Bukkit, this stub does not create missing parent folders before writing.
     */
    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }
}
