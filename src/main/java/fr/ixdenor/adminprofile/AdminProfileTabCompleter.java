package fr.ixdenor.adminprofile;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class AdminProfileTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Propose les sous-commandes qui commencent par ce qui a été tapé
        if (args.length == 1 && "teleport".startsWith(args[0].toLowerCase())) {
            return List.of("teleport");
        }
        return List.of();
    }
}
