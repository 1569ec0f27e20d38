/*
 * Runs the plugin end to end through the console stub and checks its printed output and saved
 * files. Each console call is a whole server run: Console.main enables the plugin on the temporary
 * plugins folder, plays the lines with a tick after each, and stops the server at end of input.
 * Files written by one call are read by the next, which is how the tests show that settings and
 * profiles persist.
 */
package fr.ixdenor.adminprofile;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

class AdminProfileTest {

    @TempDir
    File plugins;

    // Fait jouer des lignes à la console du serveur, comme au démarrage, et rend ce qu'elle affiche
    String console(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(buffer));
        Console.main(new String[] {plugins.getPath()});
        System.setOut(out);
        return buffer.toString();
    }

    File file(String path) {
        return new File(plugins, "AdminProfile/" + path);
    }

    FileConfiguration profile() {
        // Reads the first entry of profiles; the tests run one player and expect a single file
        // there.
        return YamlConfiguration.loadConfiguration(file("profiles").listFiles()[0]);
    }

    @Test
    void enablingWritesConfigAndProfilesFolder() throws Exception {
        console();
        // The false default makes a missing key fail the test.
        assertTrue(YamlConfiguration.loadConfiguration(file("config.yml")).getBoolean("settings.default_teleport_on_swap", false));
        assertTrue(file("profiles").isDirectory());
    }

    @Test
    void commandHelpAndRefusals() throws Exception {
        // The first command comes before op and is refused; then come help, an unknown argument,
        // and the console sender without a slash, which is expected to be turned away.
        String out = console("/adminprofile", "op", "/adminprofile", "/adminprofile foo", "adminprofile");
        assertTrue(out.startsWith("Tu n'as pas la permission"));
        assertTrue(out.contains("/adminprofile teleport : Alterne"));
        assertTrue(out.contains("Argument inconnu"));
        assertTrue(out.contains("Seul un joueur"));
    }

    @Test
    void teleportTogglesAndIsKept() throws Exception {
        // Each call builds a new player without op, so op is repeated; the second call shows the
        // toggle was saved and that TELEPORT matches regardless of case.
        console("op", "/adminprofile teleport");
        assertFalse(profile().getBoolean("settings.teleport_on_swap", true));
        console("op", "/adminprofile TELEPORT");
        assertTrue(profile().getBoolean("settings.teleport_on_swap", false));
    }

    @Test
    void tabCompletion() throws Exception {
        assertEquals("[teleport]\n[]\n[]\n", console("tab Te", "tab x", "tab teleport x"));
    }

    @Test
    void swapSavesAndRestoresEachProfile() throws Exception {
        // A plain file where the profiles folder should be keeps profiles from being written; the
        // mode is still expected to change and the stone to stay.
        file("").mkdirs();
        file("profiles").createNewFile();
        assertTrue(console("op", "give 0 stone 1", "gamemode creative", "status").endsWith("STONE\n"));
        file("profiles").delete();
        // Creative starts with no items and xp 0; back in survival the diamond, position, health,
        // food and xp return, and creative then gets back the nether position, full health, flight
        // and stone.
        String out = console("op", "give 0 diamond 5", "tp world 10 70 10", "health 12", "food 8", "xp 5 0.5",
                "gamemode creative", "status", "give 3 stone 64", "tp world_nether 100 80 100", "health 20", "food 20",
                "fly", "gamemode survival", "status", "gamemode creative", "status");
        assertTrue(out.contains("CREATIVE, world 10.0 70.0 10.0, vie 12.0, faim 8, xp 0 0.0, vol false\n["));
        assertTrue(out.contains("SURVIVAL, world 10.0 70.0 10.0, vie 12.0, faim 8, xp 5 0.5, vol false\n  0 : 5 DIAMOND\n["));
        assertTrue(out.endsWith("CREATIVE, world_nether 100.0 80.0 100.0, vie 20.0, faim 20, xp 0 0.0, vol true\n  3 : 64 STONE\n"));
    }

    @Test
    void firstFallAfterSwapToSurvivalIsForgiven() throws Exception {
        // The first fall after a switch to survival costs nothing and the next costs 4; after
        // another switch and 100 ticks a fall costs 4 again, so the forgiveness ends within that
        // wait.
        String out = console("op", "gamemode creative", "gamemode survival", "fall 4", "status", "fall 4", "status",
                "gamemode creative", "gamemode survival", "wait 100", "fall 4", "status");
        assertTrue(out.matches("(?s).*vie 20.0.*vie 16.0.*vie 12.0.*"));
    }

    @Test
    void teleportOffAndFeatureOffAreNotRestored() throws Exception {
        console("op", "health 12", "gamemode creative");
        // writeString replaces the whole config, leaving only health switched off.
        Files.writeString(file("config.yml").toPath(), "features:\n  health: false\n");
        // With teleport and health off, the return to survival keeps the nether position and
        // health 15, while the profile still holds the 12 saved earlier.
        String out = console("op", "/adminprofile teleport", "health 15", "gamemode creative",
                "tp world_nether 100 80 100", "gamemode survival", "status");
        assertTrue(out.contains("SURVIVAL, world_nether 100.0 80.0 100.0, vie 15.0"));
        assertEquals(12, profile().getDouble("survival.health"));
    }

    @Test
    void playerNotOpChangesModeWithoutProfile() throws Exception {
        // Without op the stone stays through the switch to creative, so no profile was swapped.
        assertTrue(console("give 0 stone 1", "gamemode creative", "status").endsWith("1 STONE\n"));
    }
}
