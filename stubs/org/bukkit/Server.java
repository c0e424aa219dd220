// Stand-in for a Minecraft server running Bukkit (see README): loads the plug-in that plugin.yml
// names, keeps its worlds in memory and takes console commands from standard input.
package org.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    private final Player player = new Player("Steve");
    private final File pluginsFolder;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        // Unknown names create an empty world here; Bukkit's getWorld returns null instead.
        return worlds.computeIfAbsent(name, World::new);
    }

    public JavaPlugin loadPlugin() throws Exception {
        // Loads only the class that plugin.yml names from the classpath and enables it at once;
        // Bukkit loads jars from the plugins folder.
        Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        System.out.println("Enabling " + name);
        plugin.onEnable();
        return plugin;
    }

    /** As in a real break, the block is AIR once the event is through. */
    public Block breakBlock(String world, int x, int y, int z, Material type) {
        Block block = getWorld(world).getBlockAt(x, y, z);
        block.setType(type, false);
        pluginManager.callEvent(new BlockBreakEvent(block, player));
        // No cancellation check: in Bukkit a cancelled break leaves the block standing.
        block.setType(Material.AIR, false);
        return block;
    }

    public Chest openChest(String world, int x, int y, int z) {
        Chest chest = getWorld(world).getBlockAt(x, y, z).getState();
        if (chest != null) {
            pluginManager.callEvent(new InventoryOpenEvent(chest.getInventory(), player));
        }
        return chest;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.loadPlugin();
        String usage = "Commands: break <world> <x> <y> <z> <MATERIAL>, open <world> <x> <y> <z>, stop";
        System.out.println(usage);
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String[] words = console.nextLine().trim().split(" +");
            if (words[0].equals("stop")) {
                break;
            }
            try {
                int x = Integer.parseInt(words[2]), y = Integer.parseInt(words[3]), z = Integer.parseInt(words[4]);
                if (words[0].equals("break")) {
                    Block block = server.breakBlock(words[1], x, y, z, Material.valueOf(words[5]));
                    server.scheduler.tick();
                    System.out.println("Block is now " + block.getType());
                } else if (words[0].equals("open")) {
                    Chest chest = server.openChest(words[1], x, y, z);
                    System.out.println(chest == null ? "No chest there" : "Chest slots:");
                    for (int slot = 0; chest != null && slot < chest.getInventory().getSize(); slot++) {
                        ItemStack item = chest.getInventory().getItem(slot);
                        if (item != null) {
                            System.out.println(slot + ": " + item.getType() + " x " + item.getAmount());
                        }
                    }
                } else {
                    System.out.println(usage);
                }
            } catch (RuntimeException e) {
                System.out.println(e + "\n" + usage);
            }
        }
        System.out.println("Stopping the server");
    }
}
