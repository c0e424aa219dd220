/*
 * Fixture that optionally writes config.yml into the plug-in's data folder and then loads the
 * plug-in, so onEnable reads that file. output captures what an action prints to System.out, which
 * is how the tests see messages, sounds and logs.
 */
package ru.tordatro.extrimeTreasure;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;

/** The plug-in in the stand-in server, started with that config.yml in its data folder. */
final class TestServer {

    /**
     * Tests derive variants with String.replace, so substrings such as 'chance: 100', 'debug_logs:
     * true' and the IRON_INGOT entry must stay exactly as written.
     */
    static final String CONFIG = """
            chests:
              exampleChest:
                blocks: [STONE]
                worlds: [world]
                chance: 100
                sound: {enabled: true, name: ENTITY_PLAYER_LEVELUP, volume: 0.5, pitch: 2.0}
            loot: {common: ['IRON_INGOT:3-3:100'], rare: ['DIAMOND:1-1']}
            messages: {chest_opened: '&aTreasure!'}
            notifications: {chest_opened: true, debug_logs: true}
            """;

    final Server server;
    final ExtrimeTreasure plugin;

    TestServer(Path pluginsFolder, String config) throws Exception {
        if (config != null) {
            Files.createDirectories(pluginsFolder.resolve("ExtrimeTreasure"));
            Files.writeString(pluginsFolder.resolve("ExtrimeTreasure/config.yml"), config);
        }
        server = new Server(pluginsFolder.toFile());
        // Loading runs onEnable, so the listeners are registered by the time the constructor
        // returns.
        plugin = (ExtrimeTreasure) server.loadPlugin();
    }

    static String output(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so a failed assertion inside the action does not leave output
            // redirected.
            System.setOut(console);
        }
        return out.toString();
    }

    /** Sorted, since loot lands in random slots. */
    static List<String> contents(Chest chest) {
        List<String> items = new ArrayList<>();
        for (int slot = 0; slot < chest.getInventory().getSize(); slot++) {
            ItemStack item = chest.getInventory().getItem(slot);
            if (item != null) {
                items.add(item.getType() + " x" + item.getAmount());
            }
        }
        // Natural order, e.g. 'DIAMOND x1' comes before 'IRON_INGOT x3'.
        items.sort(null);
        return items;
    }
}
