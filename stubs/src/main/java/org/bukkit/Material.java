// Stand-in de l'API Bukkit.
package org.bukkit;

public enum Material {
    /**
     * Only three materials, where Bukkit has hundreds.
     */
    AIR, STONE, DIAMOND
}
