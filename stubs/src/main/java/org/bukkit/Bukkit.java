// Stand-in de l'API Bukkit.
package org.bukkit;

import java.util.Map;

public final class Bukkit {

    private static final Map<String, World> worlds = Map.of("world", new World("world"), "world_nether", new World("world_nether"));

    /**
     * Only these two worlds exist here.
     */
    public static World getWorld(String name) {
        return worlds.get(name);
    }
}
