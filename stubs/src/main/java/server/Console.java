// Stand-in de la console du serveur Minecraft : une commande par ligne, puis un tick passe.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Console {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
        Player steve = new Player(server, "Steve", new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0));
        CommandSender console = message -> System.out.println(message.replaceAll("§.", ""));
        PluginCommand command = server.getPluginCommand("adminprofile");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; server.tick(1)) {
            String[] words = line.trim().split("\\s+");
            String[] rest = Arrays.copyOfRange(words, 1, words.length);
            try {
                switch (words[0]) {
                    case "/adminprofile" -> command.execute(steve, "adminprofile", rest);
                    case "adminprofile" -> command.execute(console, "adminprofile", rest);
                    case "tab" -> System.out.println(command.tabComplete(steve, "adminprofile", rest));
                    // Unlike the server's op command, which only grants operator status, this
                    // toggles it on each use.
                    case "op" -> steve.setOp(!steve.isOp());
                    case "gamemode" -> steve.setGameMode(GameMode.valueOf(rest[0].toUpperCase()));
                    case "tp" -> steve.teleport(new Location(Objects.requireNonNull(Bukkit.getWorld(rest[0]), "monde inconnu"),
                            Double.parseDouble(rest[1]), Double.parseDouble(rest[2]), Double.parseDouble(rest[3]), 0, 0));
                    case "give" -> steve.getInventory().setItem(Integer.parseInt(rest[0]),
                            new ItemStack(Material.valueOf(rest[1].toUpperCase()), Integer.parseInt(rest[2])));
                    case "health" -> steve.setHealth(Double.parseDouble(rest[0]));
                    case "food" -> steve.setFoodLevel(Integer.parseInt(rest[0]));
                    case "xp" -> {
                        steve.setLevel(Integer.parseInt(rest[0]));
                        steve.setExp(Float.parseFloat(rest[1]));
                    }
                    case "fly" -> steve.setFlying(!steve.isFlying());
                    case "fall" -> steve.fall(Double.parseDouble(rest[0]));
                    case "wait" -> server.tick(Long.parseLong(rest[0]));
                    case "status" -> status(steve);
                    default -> System.out.println("Commande inconnue : " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("Erreur : " + e.getMessage());
            }
        }
        server.stop();
    }

    private static void status(Player steve) {
        System.out.println(steve.getGameMode() + ", " + steve.getLocation() + ", vie " + steve.getHealth()
                + ", faim " + steve.getFoodLevel() + ", xp " + steve.getLevel() + " " + steve.getExp()
                + ", vol " + steve.isFlying());
        for (int i = 0; i < steve.getInventory().getSize(); i++) {
            if (steve.getInventory().getItem(i) != null) System.out.println("  " + i + " : " + steve.getInventory().getItem(i));
        }
    }
}
