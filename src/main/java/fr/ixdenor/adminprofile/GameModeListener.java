/*
 * Keeps separate state per game mode for each operator. When an op's mode is about to change,
 * position and fall distance are always written under the old mode's name in the player's profile
 * YAML, along with health, food, flight, XP and inventory if the feature flags in config.yml allow
 * them. One tick later, the section for the new mode is read back and applied, or a fresh start is
 * given if no section exists yet. Teleporting back follows the player's teleport_on_swap flag,
 * with the global default as fallback. A NoFallDamage metadata tag set during loading is consumed
 * by onPlayerDamage on the first fall, or removed by a timer after 100 ticks.
 */
package fr.ixdenor.adminprofile;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

public class GameModeListener implements Listener {

    private final AdminProfile plugin;

    public GameModeListener(AdminProfile plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onGameModeChange(PlayerGameModeChangeEvent event) {
        Player player = event.getPlayer();

        // The handler is not declared with ignoreCancelled, so a mode change that was already
        // cancelled is filtered out here and nothing is saved for it.
        if (event.isCancelled()) return;

        // Sécurité : On ne gère que les OPS
        if (!player.isOp()) return;

        UUID uuid = player.getUniqueId();
        // The event fires before the mode changes, so getGameMode still returns the mode being
        // left, and its lowercase name becomes the YAML root: leaving CREATIVE writes keys such as
        // creative.location.x.
        String oldModeStr = player.getGameMode().name().toLowerCase();
        String newModeStr = event.getNewGameMode().name().toLowerCase();

        FileConfiguration playerConfig = plugin.getPlayerConfig(uuid);
        FileConfiguration globalConfig = plugin.getConfig();

        // --- ÉTAPE 1 : SAUVEGARDE ---
        String savePath = oldModeStr + ".";

        // Sauvegarde de la position & distance de chute
        Location loc = player.getLocation();
        // Location is saved whatever the feature flags say, and the world is stored by name to be
        // resolved again with Bukkit.getWorld when loading.
        playerConfig.set(savePath + "location.world", loc.getWorld().getName());
        playerConfig.set(savePath + "location.x", loc.getX());
        playerConfig.set(savePath + "location.y", loc.getY());
        playerConfig.set(savePath + "location.z", loc.getZ());
        playerConfig.set(savePath + "location.yaw", loc.getYaw());
        playerConfig.set(savePath + "location.pitch", loc.getPitch());
        playerConfig.set(savePath + "fall_distance", player.getFallDistance());

        // Sauvegarde dynamique selon la config
        if (globalConfig.getBoolean("features.health", true)) {
            playerConfig.set(savePath + "health", player.getHealth());
        }
        if (globalConfig.getBoolean("features.food", true)) {
            playerConfig.set(savePath + "food", player.getFoodLevel());
        }
        if (globalConfig.getBoolean("features.flight", true)) {
            playerConfig.set(savePath + "is_flying", player.isFlying());
        }
        if (globalConfig.getBoolean("features.xp", true)) {
            playerConfig.set(savePath + "xp_level", player.getLevel());
            playerConfig.set(savePath + "xp_progress", player.getExp());
        }
        if (globalConfig.getBoolean("features.inventory", true)) {
            // Each slot index gets its own key, and setting a null item removes that key, so empty
            // slots leave no entry and stay cleared on load.
            for (int i = 0; i < player.getInventory().getSize(); i++) {
                ItemStack item = player.getInventory().getItem(i);
                playerConfig.set(savePath + "inv_slots." + i, item);
            }
        }

        // On sauvegarde physiquement le YAML
        if (!plugin.savePlayerConfig(uuid, playerConfig)) return;
        // If saving failed, the method returns before scheduling the load, so the player enters
        // the new mode carrying their current state unchanged.
        player.sendMessage("§e[Sauvegarde] Ton profil " + oldModeStr.toUpperCase() + " a été synchronisé.");

        // --- ÉTAPE 2 : CHARGEMENT (avec un délai de 1 tick) ---
        new BukkitRunnable() {
            @Override
            public void run() {
                // This runs one tick after the event, once the new mode is in effect, so values
                // such as getAllowFlight reflect the new mode; a player who quit meanwhile is
                // skipped.
                if (!player.isOnline()) return;

                // The profile is read back from disk instead of reusing playerConfig, so it holds
                // exactly what was saved plus any teleport_on_swap flag set by the command.
                FileConfiguration loadConfig = plugin.getPlayerConfig(uuid);
                String loadPath = newModeStr + ".";

                // Si l'admin a déjà un profil sauvegardé pour ce gamemode
                if (loadConfig.contains(newModeStr)) {

                    // 1. Vérifier si l'on a le droit de se téléporter (config générale ou préférence joueur)
                    boolean defaultTeleport = globalConfig.getBoolean("settings.default_teleport_on_swap", true);
                    // The per-player flag wins, and the global default applies only if the player
                    // never toggled it; the branch itself was entered because a section named
                    // after the new mode exists, which happens only after a previous swap out of
                    // that mode.
                    boolean allowTeleport = loadConfig.getBoolean("settings.teleport_on_swap", defaultTeleport);

                    if (allowTeleport) {
                        String worldName = loadConfig.getString(loadPath + "location.world");
                        // If the saved world is not loaded, getWorld returns null and the teleport
                        // is skipped without any message.
                        World world = Bukkit.getWorld(worldName);
                        if (world != null) {
                            double x = loadConfig.getDouble(loadPath + "location.x");
                            double y = loadConfig.getDouble(loadPath + "location.y");
                            double z = loadConfig.getDouble(loadPath + "location.z");
                            float yaw = (float) loadConfig.getDouble(loadPath + "location.yaw");
                            float pitch = (float) loadConfig.getDouble(loadPath + "location.pitch");

                            Location targetLoc = new Location(world, x, y, z, yaw, pitch);
                            player.teleport(targetLoc);
                        }
                    }

                    // 2. Restaurer les stats dynamiquement
                    if (globalConfig.getBoolean("features.health", true) && loadConfig.contains(loadPath + "health")) {
                        double health = loadConfig.getDouble(loadPath + "health", player.getMaxHealth());
                        // A stored value of zero or less is replaced by max health, and larger
                        // values are capped: with max 20, a saved 30 gives 20 and a saved 0 gives
                        // 20.
                        if (health <= 0) health = player.getMaxHealth();
                        player.setHealth(Math.min(health, player.getMaxHealth()));
                    }

                    if (globalConfig.getBoolean("features.food", true) && loadConfig.contains(loadPath + "food")) {
                        int food = loadConfig.getInt(loadPath + "food", 20);
                        player.setFoodLevel(food);
                    }

                    if (globalConfig.getBoolean("features.xp", true) && loadConfig.contains(loadPath + "xp_level")) {
                        int xpLevel = loadConfig.getInt(loadPath + "xp_level", 0);
                        float xpProgress = (float) loadConfig.getDouble(loadPath + "xp_progress", 0.0);
                        player.setLevel(xpLevel);
                        player.setExp(xpProgress);
                    }

                    if (globalConfig.getBoolean("features.inventory", true)) {
                        // Clearing first means any slot with no saved key ends up empty instead of
                        // keeping an item from the mode being left.
                        player.getInventory().clear(); // On nettoie l'inventaire actuel

                        if (loadConfig.contains(loadPath + "inv_slots")) {
                            for (int i = 0; i < player.getInventory().getSize(); i++) {
                                if (loadConfig.contains(loadPath + "inv_slots." + i)) {
                                    ItemStack item = loadConfig.getItemStack(loadPath + "inv_slots." + i);
                                    // Si l'item est null, on met un air
                                    if (item != null) {
                                        player.getInventory().setItem(i, item);
                                    } else {
                                        // Reached when the key exists but getItemStack returns
                                        // null for it, so that slot is explicitly emptied.
                                        player.getInventory().setItem(i, new ItemStack(Material.AIR));
                                    }
                                }
                            }
                        }
                    }

                    // 3. Restaurer l'état de vol si le joueur peut voler
                    if (globalConfig.getBoolean("features.flight", true) && loadConfig.contains(loadPath + "is_flying")) {
                        boolean wasFlying = loadConfig.getBoolean(loadPath + "is_flying", false);
                        // Flight is only set when the new mode allows it, because Bukkit refuses
                        // to make a player fly without allowFlight.
                        if (player.getAllowFlight()) {
                            player.setFlying(wasFlying);
                        }
                    }

                    // 4. Restaurer la distance de chute
                    float savedFallDistance = (float) loadConfig.getDouble(loadPath + "fall_distance", 0.0);
                    
                    // Fall distance is restored only together with the teleport; otherwise the
                    // player stays in place and keeps their current fall distance.
                    if (allowTeleport) {
                        player.setFallDistance(savedFallDistance);
                    }
                    
                    // Si on passe en Survie et que :
                    // 1. Soit la téléportation est désactivée
                    // 2. Soit la téléportation est activée MAIS qu'on ne tombait pas (distance de chute <= 0)
                    if (event.getNewGameMode() == GameMode.SURVIVAL && (!allowTeleport || savedFallDistance <= 0.0f)) {
                        // Protection is given on entering survival when no mid-air fall was
                        // restored: for example, teleport off, or teleport on with a saved fall
                        // distance of 0. With teleport on and a saved distance of 3.5, no tag is
                        // set, so the resumed fall still does damage.
                        player.setMetadata("NoFallDamage", new FixedMetadataValue(plugin, true));

                        // On retire la protection anti-chute après 5 secondes (100 ticks)
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                // The hasMetadata check covers a tag that onPlayerDamage has
                                // already consumed on a first fall.
                                if (player.isOnline() && player.hasMetadata("NoFallDamage")) {
                                    player.removeMetadata("NoFallDamage", plugin);
                                }
                            }
                        }.runTaskLater(plugin, 100L);
                    }

                    player.sendMessage("§b[Chargement] Ton profil " + newModeStr.toUpperCase() + " a été restauré !");

                } else {
                    // --- CAS DU NOUVEAU PROFIL ---
                    // Si c'est la première fois qu'il change dans ce mode, on remet un inventaire propre
                    if (globalConfig.getBoolean("features.inventory", true)) {
                        // On a first entry into a mode, the inventory and XP are reset when those
                        // features are on, while health, food and flight are left as they are.
                        player.getInventory().clear();
                    }
                    if (globalConfig.getBoolean("features.xp", true)) {
                        player.setLevel(0);
                        player.setExp(0.0f);
                    }
                    
                    // Réinitialiser la distance de chute en entrant dans un nouveau mode
                    player.setFallDistance(0.0f);

                    // Nothing is written here; this mode's section is only created when the player
                    // later leaves the mode.
                    player.sendMessage("§7[Info] Nouveau profil individuel créé pour le mode " + newModeStr.toUpperCase() + ".");
                }
            }
        }.runTaskLater(plugin, 1L); // 1 tick de délai (1/20ème de seconde)
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        // Damage to any entity triggers this handler, and everything that is not a player is
        // ignored.
        if (!(event.getEntity() instanceof Player player)) return;

        // Si le joueur subit des dégâts de chute et possède le tag de protection
        if (event.getCause() == EntityDamageEvent.DamageCause.FALL && player.hasMetadata("NoFallDamage")) {
            // Only the first fall damage after tagging is cancelled; removing the tag at once
            // means later falls hurt normally, even inside the 100-tick window.
            event.setCancelled(true); // On bloque les dégâts
            player.removeMetadata("NoFallDamage", plugin); // On enlève le tag immédiatement après la 1ère chute
            player.sendMessage("§a[Protection] Dégâts de chute initiale annulés.");
        }
    }
}
