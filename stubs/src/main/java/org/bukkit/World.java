// Stand-in de l'API Bukkit.
package org.bukkit;

/**
 * Unlike Bukkit's World interface, this stub holds only a name.
 */
public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
