package fr.ixdenor.adminprofile;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lifecycle entry point: it prepares the profiles folder and wires the listener and the command.
 * Each player's data lives in profiles/<uuid>.yml.
 */
public final class AdminProfile extends JavaPlugin {

    @Override
    public void onEnable() {
        // Sauvegarde le config.yml par défaut s'il n'existe pas
        saveDefaultConfig();

        // Crée le dossier "profiles" s'il n'existe pas
        File profilesFolder = new File(getDataFolder(), "profiles");
        if (!profilesFolder.exists()) {
            profilesFolder.mkdirs();
        }

        // Enregistre les écouteurs d'événements
        getServer().getPluginManager().registerEvents(new GameModeListener(this), this);

        // Enregistre la commande et l'autocomplétion (/adminprofile)
        if (getCommand("adminprofile") != null) {
            // Bukkit returns null from getCommand when plugin.yml does not declare the command, so
            // the check above skips wiring in that case.
            getCommand("adminprofile").setExecutor(new AdminProfileCommand(this));
            getCommand("adminprofile").setTabCompleter(new AdminProfileTabCompleter());
        }

        getLogger().info("AdminProfile v" + getDescription().getVersion() + " a ete active avec succes !");
    }

    /**
     * Récupère le fichier YAML spécifique à un joueur basé sur son UUID
     */
    public FileConfiguration getPlayerConfig(UUID playerUuid) {
        // onEnable has already created the profiles folder, so only the file needs creating here.
        // If creation fails, the error is logged and loading still goes ahead.
        File playerFile = new File(new File(getDataFolder(), "profiles"), playerUuid.toString() + ".yml");
        if (!playerFile.exists()) {
            try {
                playerFile.createNewFile();
            } catch (IOException e) {
                getLogger().severe("Impossible de creer le fichier de profil pour l'UUID : " + playerUuid);
                e.printStackTrace();
            }
        }
        return YamlConfiguration.loadConfiguration(playerFile);
    }

    /**
     * Sauvegarde les données dans le fichier YAML de l'UUID concerné
     */
    public boolean savePlayerConfig(UUID playerUuid, FileConfiguration config) {
        File playerFile = new File(new File(getDataFolder(), "profiles"), playerUuid.toString() + ".yml");
        try {
            config.save(playerFile);
            return true;
        } catch (IOException e) {
            getLogger().severe("Impossible de sauvegarder le fichier de profil pour l'UUID : " + playerUuid);
            e.printStackTrace();
            // Callers use false to stop before telling the player anything was saved.
            return false;
        }
    }

    @Override
    public void onDisable() {
        getLogger().info("AdminProfile a ete desactive.");
    }
}
