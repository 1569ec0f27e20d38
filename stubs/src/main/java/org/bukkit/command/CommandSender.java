// Stand-in de l'API Bukkit.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
