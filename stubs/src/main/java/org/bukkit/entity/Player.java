// Stand-in de l'API Bukkit.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements Entity, CommandSender {

    private final Server server;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> metadata = new HashSet<>();
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;
    private float fallDistance;
    private double health = 20;
    private int foodLevel = 20;
    private boolean flying;
    private int level;
    private float exp;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message.replaceAll("§.", ""));
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return true;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * Unlike Bukkit, a cancelled event does not stop the mode change here.
     */
    public void setGameMode(GameMode mode) {
        server.getPluginManager().callEvent(new PlayerGameModeChangeEvent(this, mode));
        gameMode = mode;
        flying &= getAllowFlight();
    }

    public boolean getAllowFlight() {
        return gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR;
    }

    public boolean isFlying() {
        return flying;
    }

    /**
     * Bukkit throws when flight is not allowed; this stub quietly keeps flying off.
     */
    public void setFlying(boolean flying) {
        this.flying = flying && getAllowFlight();
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public void fall(double damage) {
        EntityDamageEvent event = new EntityDamageEvent(this, EntityDamageEvent.DamageCause.FALL);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) health = Math.max(0, health - damage);
    }

    public double getHealth() {
        return health;
    }

    /**
     * No range check here; Bukkit rejects health below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public double getMaxHealth() {
        return 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Only the key is kept here; the value and plugin are ignored.
     */
    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.add(key);
    }

    public boolean hasMetadata(String key) {
        return metadata.contains(key);
    }

    public void removeMetadata(String key, JavaPlugin plugin) {
        metadata.remove(key);
    }
}
