// Stand-in for a Minecraft server running Bukkit (see README): loads the plug-in that plugin.yml
// names, keeps its worlds in memory and takes console commands from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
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
        return worlds.computeIfAbsent(name, World::new);
    }

    public JavaPlugin loadPlugin() throws Exception {
        Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        System.out.println("Enabling " + name);
        plugin.onEnable();
        return plugin;
    }

    /** As in a real break, the block is AIR once the event is through; tasks wait for the next tick. */
    public Block breakBlock(String world, int x, int y, int z, Material type) {
        Block block = getWorld(world).getBlockAt(x, y, z);
        block.setType(type, false);
        pluginManager.callEvent(new BlockBreakEvent(block, player));
        block.setType(Material.AIR, false);
        return block;
    }

    /** Null when the block there is no chest. */
    public Chest openChest(String world, int x, int y, int z) {
        Chest chest = getWorld(world).getBlockAt(x, y, z).getState();
        if (chest != null) {
            pluginManager.callEvent(new InventoryOpenEvent(chest.getInventory(), player));
        }
        return chest;
    }

    private void command(String[] args) {
        int x = Integer.parseInt(args[2]), y = Integer.parseInt(args[3]), z = Integer.parseInt(args[4]);
        if (args[0].equals("break")) {
            Block block = breakBlock(args[1], x, y, z, Material.valueOf(args[5]));
            scheduler.tick();
            System.out.println("Block is now " + block.getType());
            return;
        }
        Chest chest = openChest(args[1], x, y, z);
        if (chest == null) {
            System.out.println("No chest there");
            return;
        }
        Inventory inventory = chest.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                System.out.println(slot + ": " + inventory.getItem(slot).getType() + " x " + inventory.getItem(slot).getAmount());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.loadPlugin();
        String usage = "Commands: break <world> <x> <y> <z> <MATERIAL>, open <world> <x> <y> <z>, stop";
        System.out.println(usage);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words.length != (words[0].equals("break") ? 6 : words[0].equals("open") ? 5 : -1)) {
                    throw new IllegalArgumentException(usage);
                }
                server.command(words);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
        System.out.println("Stopping the server");
    }
}
