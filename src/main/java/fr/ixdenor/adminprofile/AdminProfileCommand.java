/*
 * Handles /adminprofile for operators only: with no arguments it prints a help menu, and with
 * "teleport" it flips the per-player teleport_on_swap flag in that player's profile YAML.
 * GameModeListener reads the same key from the same file when it loads a profile after a game mode
 * swap.
 */
package fr.ixdenor.adminprofile;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class AdminProfileCommand implements CommandExecutor {

    private final AdminProfile plugin;

    public AdminProfileCommand(AdminProfile plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a Player has the UUID that names the profile file, so every other sender gets a
        // message and stops here.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cSeul un joueur peut exécuter cette commande.");
            return true;
        }

        // Sécurité : Seuls les opérateurs peuvent utiliser le plugin
        if (!player.isOp()) {
            player.sendMessage("§cTu n'as pas la permission d'utiliser cette commande.");
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§8§m-------------------------------------");
            player.sendMessage("§6§lAdminProfile §7- Menu d'Aide");
            player.sendMessage("§e/" + label + " teleport §7: Alterne l'activation de la teleportation au swap.");
            player.sendMessage("§8§m-------------------------------------");
            return true;
        }

        // The argument is matched case-insensitively, so TELEPORT also works, and the messages
        // echo the label the player typed.
        if (args[0].equalsIgnoreCase("teleport")) {
            UUID uuid = player.getUniqueId();
            FileConfiguration playerConfig = plugin.getPlayerConfig(uuid);

            // Récupère la valeur actuelle, ou la valeur par défaut depuis le config.yml si non existante
            boolean currentSetting = playerConfig.getBoolean("settings.teleport_on_swap", 
                    plugin.getConfig().getBoolean("settings.default_teleport_on_swap", true));

            // On inverse la valeur
            boolean newSetting = !currentSetting;

            // Example: with no stored key and no default_teleport_on_swap in config.yml, the
            // current value is true, so false is written and the "disabled" message is sent.
            playerConfig.set("settings.teleport_on_swap", newSetting);
            // If writing fails, savePlayerConfig has already logged the error and the player gets
            // no confirmation; since the file is reloaded on every call, the unsaved toggle is
            // simply lost.
            if (!plugin.savePlayerConfig(uuid, playerConfig)) return true;

            if (newSetting) {
                player.sendMessage("§a[AdminProfile] Téléportation activée ! Tu seras téléporté à tes anciennes coordonnées lors du swap.");
            } else {
                player.sendMessage("§c[AdminProfile] Téléportation désactivée ! Tu resteras sur place lors du swap.");
            }
            return true;
        }

        player.sendMessage("§cArgument inconnu. Tape §e/" + label + " §cpour voir l'aide.");
        // Returning true even for unknown arguments stops Bukkit from printing the usage text from
        // plugin.yml.
        return true;
    }
}
