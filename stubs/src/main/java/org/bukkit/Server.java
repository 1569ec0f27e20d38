// Stand-in du serveur Minecraft : charge le plug-in de plugin.yml.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit's Server, an interface, this class itself reads plugin.yml, builds the main class
 * and enables it.
 */
public class Server {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final JavaPlugin plugin;
    private long tick;

    public Server(File pluginsFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        for (String name : description.getCommands()) {
            commands.put(name, new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, description.getName()), description);
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public void schedule(Runnable task, long delay) {
        tasks.put(task, tick + delay);
    }

    // Fait passer le temps et lance les tâches arrivées à échéance
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            List<Runnable> due = new ArrayList<>();
            tasks.entrySet().removeIf(task -> task.getValue() <= tick && due.add(task.getKey()));
            due.forEach(Runnable::run);
        }
    }

    public void stop() {
        plugin.onDisable();
    }
}
