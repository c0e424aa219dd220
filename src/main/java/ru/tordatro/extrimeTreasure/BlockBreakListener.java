/*
 * Turns some broken blocks into treasure chests. When a player breaks a block whose material name
 * is listed under chests.exampleChest.blocks, a percentage roll decides whether spawnTreasureChest
 * places a chest at the same spot. Placement first checks the world against the configured
 * whitelist. It then runs as a scheduled task that sets the block to CHEST, tags it with the
 * extrimeTreasure metadata that the chest-open listener looks for, and plays the configured sound.
 * Every diagnostic message is gated on notifications.debug_logs.
 */
package ru.tordatro.extrimeTreasure;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class BlockBreakListener implements Listener {
    
    private final ExtrimeTreasure plugin;
    /**
     * One generator shared by every break event this listener handles.
     */
    private final Random random = new Random();
    
    public BlockBreakListener(ExtrimeTreasure plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        // A broken treasure chest takes its mark with it.
        block.removeMetadata("extrimeTreasure", plugin);
        
        // This is the enum constant name, such as STONE, so the configured block list must use the
        // exact upper-case Material names, because contains is case-sensitive.
        String blockType = block.getType().name();
        
        // Используем глобальные настройки chests.exampleChest
        List<String> blocks = plugin.getPluginConfig().getStringList("chests.exampleChest.blocks");
        
        if (blocks.contains(blockType)) {
            int chance = plugin.getPluginConfig().getInt("chests.exampleChest.chance");
            
            // nextInt(100) yields 0..99, so the test passes in chance out of 100 cases: with
            // chance 15, rolls 0..14 spawn a chest. A chance of 0 or less never spawns one and 100
            // or more always does; a missing key reads as 0.
            if (random.nextInt(100) < chance) {
                spawnTreasureChest(block.getLocation());
            }
        }
    }
    
    private void spawnTreasureChest(Location location) {
        if (location == null || location.getWorld() == null) {
            if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                plugin.getLogger().severe("Failed to spawn chest: Invalid location or world");
            }
            return;
        }
        
        // Проверка мира из глобальной конфигурации
        List<String> worlds = plugin.getPluginConfig().getStringList("chests.exampleChest.worlds");
        // A missing or empty worlds list rejects every world, so each world where chests may
        // appear has to be named.
        if (!worlds.contains(location.getWorld().getName())) {
            if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                plugin.getLogger().warning("Failed to spawn chest: World '" + location.getWorld().getName() + "' is not allowed in config");
            }
            return;
        }
        
        // Run on main thread
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            try {
                // Сохраняем текущий блок
                Block block = location.getBlock();
                
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().info("Current block type before setting: " + block.getType().name());
                    plugin.getLogger().info("Setting block to CHEST at " + location.toString());
                }
                
                // Устанавливаем блок
                block.setType(Material.CHEST, true); // Добавляем true для применения физики
                
                // Проверяем результат
                if (block.getType() != Material.CHEST) {
                    if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                        plugin.getLogger().severe("Failed to spawn chest: Block could not be set to chest. Current type: " + block.getType().name());
                    }
                    return;
                }
                
                // Помечаем сундук
                block.setMetadata("extrimeTreasure", new FixedMetadataValue(plugin, true));
                
                // Play sound from global config
                if (plugin.getPluginConfig().getBoolean("chests.exampleChest.sound.enabled", true)) {
                    try {
                        // soundName must be an exact Sound constant name, because Sound.valueOf
                        // throws for anything else. The catch below only logs that case, and the
                        // chest stays placed and marked, since the metadata was set before the
                        // sound.
                        String soundName = plugin.getPluginConfig().getString("chests.exampleChest.sound.name", "ENTITY_EXPERIENCE_ORB_PICKUP");
                        float volume = (float) plugin.getPluginConfig().getDouble("chests.exampleChest.sound.volume", 1.0);
                        float pitch = (float) plugin.getPluginConfig().getDouble("chests.exampleChest.sound.pitch", 1.0);
                        
                        // Try to get the sound without namespace
                        Sound sound = Sound.valueOf(soundName);
                        location.getWorld().playSound(location, sound, volume, pitch);
                    } catch (Exception e) {
                        if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                            plugin.getLogger().warning("Error playing chest spawn sound: " + e.getMessage());
                        }
                    }
                }
                
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().info("Successfully set block to CHEST at " + location.toString() + " and marked as treasure chest");
                }
                
            } catch (Exception e) {
                // Any failure inside the task is swallowed here; with debug logging off it leaves
                // no trace.
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().warning("Error spawning treasure chest: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
