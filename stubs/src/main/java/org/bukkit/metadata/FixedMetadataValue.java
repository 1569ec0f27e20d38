// Stand-in de l'API Bukkit.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {

    /**
     * Keeps nothing; Bukkit's holds the value.
     */
    public FixedMetadataValue(JavaPlugin plugin, Object value) {
    }
}
