// Stand-in de l'API Bukkit.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

    /**
     * Unlike Bukkit, no armor slots exist here.
     */
    private final ItemStack[] items = new ItemStack[36];

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
