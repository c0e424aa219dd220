/*
 * Fills treasure chests with random loot the first time they are opened. It acts when an inventory
 * whose holder is a Chest block state opens and the chest block carries the extrimeTreasure
 * metadata. The contents are then cleared, and generateLoot rolls every entry of loot.common and
 * then loot.rare. Finally the metadata is removed, so later opens keep whatever is left instead of
 * rerolling. Each entry has the form MATERIAL:min-max:chance; getChanceFromItem reads the chance,
 * and parseItem builds the stack and puts it in a random empty slot.
 */
package ru.tordatro.extrimeTreasure;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestOpenListener implements Listener {
    
    private final ExtrimeTreasure plugin;
    private final Random random = new Random();
    
    public ChestOpenListener(ExtrimeTreasure plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        // Only block chests are checked; inventories held by players, entities or other holders
        // fall through untouched.
        if (event.getInventory().getHolder() instanceof Chest) {
            Chest chest = (Chest) event.getInventory().getHolder();
            
            if (chest.getBlock().hasMetadata("extrimeTreasure")) {
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().info("Player opened treasure chest at " + chest.getLocation());
                }
                
                Inventory inventory = event.getInventory();
                inventory.clear(); // Очищаем инвентарь
                
                // Common entries are placed before rare ones, so rare items go into the slots the
                // common pass left empty.
                generateLoot(inventory);
                
                // getBoolean here has no explicit default, so a missing notifications.chest_opened
                // reads as false and the message is sent only when explicitly enabled.
                if (plugin.getPluginConfig().getBoolean("notifications.chest_opened")) {
                    String message = plugin.getPluginConfig().getString("messages.chest_opened");
                    Player player = (Player) event.getPlayer();
                    player.sendMessage(plugin.colorize(message));
                }
                
                // Удаляем метаданные после открытия
                chest.getBlock().removeMetadata("extrimeTreasure", plugin);
            }
        }
    }
    
    private void generateLoot(Inventory inventory) {
        // Получаем таблицы лута из глобальных настроек
        ConfigurationSection lootSection = plugin.getPluginConfig().getConfigurationSection("loot");
        
        // Without a loot section the chest stays empty, because the caller has already cleared the
        // inventory.
        if (lootSection == null) {
            if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                plugin.getLogger().warning("Loot configuration section not found in config!");
            }
            return;
        }
        
        // Получаем список предметов напрямую
        List<String> commonItems = lootSection.getStringList("common");
        
        // Обработка общих предметов
        for (String itemStr : commonItems) {
            try {
                int chance = getChanceFromItem(itemStr);
                // Each entry rolls on its own, so one chest can get several items or none at all:
                // for IRON_INGOT:2-5:40, rolls 0..39 (40 of 100) add the item.
                int roll = random.nextInt(100);
                
                if (roll < chance) {
                    parseItem(itemStr, inventory);
                }
            } catch (Exception e) {
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().warning("Error processing common item: " + itemStr + " - " + e.getMessage());
                }
            }
        }
        
        // Получаем список редких предметов напрямую
        List<String> rareItems = lootSection.getStringList("rare");
        
        // Обработка редких предметов
        for (String itemStr : rareItems) {
            try {
                // Same independent roll as the common list; an entry whose chance cannot be parsed
                // gets 0 and is never added.
                int chance = getChanceFromItem(itemStr);
                int roll = random.nextInt(100);
                
                if (roll < chance) {
                    parseItem(itemStr, inventory);
                }
            } catch (Exception e) {
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().warning("Error processing rare item: " + itemStr + " - " + e.getMessage());
                }
            }
        }
    }
    
    private void parseItem(String itemStr, Inventory inventory) {
        try {
            // The colon split gives parts[0] the material, parts[1] the amount range and parts[2]
            // the chance, which only getChanceFromItem reads. A namespaced name such as
            // minecraft:stone would split at its own colon, so entries use bare material names.
            String[] parts = itemStr.split(":");
            
            if (parts.length < 2) {
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().warning("Invalid item format (not enough parts): " + itemStr);
                }
                return;
            }
            
            // Используем только стандартный метод для получения материала
            String materialName = parts[0].trim();
            // matchMaterial ignores case, so diamond and DIAMOND both resolve, and it returns null
            // for unknown names.
            Material material = Material.matchMaterial(materialName);
            
            if (material == null) {
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().warning("Invalid material name: '" + materialName + "' in item: " + itemStr);
                }
                return;
            }
            
            String amountRange = parts[1].trim();
            // The range needs exactly two numbers, so a fixed amount is written as 3-3. A plain 3
            // gives one part, and a negative bound like -1-2 gives three parts; both fail this
            // check.
            String[] amountParts = amountRange.split("-");
            
            if (amountParts.length != 2) {
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().warning("Invalid amount format: '" + amountRange + "' in item: " + itemStr);
                }
                return;
            }
            
            try {
                int min = Integer.parseInt(amountParts[0].trim());
                int max = Integer.parseInt(amountParts[1].trim());
                
                // The amount is uniform in min..max inclusive: for 2-5, nextInt(4) gives 0..3, and
                // adding 2 gives 2..5. If max is below min, the bound is not positive and nextInt
                // throws IllegalArgumentException. That exception bypasses the
                // NumberFormatException catch and is logged by the outer one.
                int amount = random.nextInt(max - min + 1) + min;
                ItemStack item = new ItemStack(material, amount);
                
                // Пытаемся найти случайный пустой слот вместо последовательного заполнения
                boolean placed = false;
                int maxAttempts = 50; // Ограничение на количество попыток
                
                // Up to 50 random probes look for an empty slot. In a nearly full chest most
                // probes hit occupied slots, so the loop can end without placing the item even
                // though a slot is free.
                for (int attempts = 0; !placed && attempts < maxAttempts; attempts++) {
                    int randomSlot = random.nextInt(inventory.getSize());
                    if (inventory.getItem(randomSlot) == null) {
                        inventory.setItem(randomSlot, item);
                        placed = true;
                    }
                }
                
                // Если не удалось разместить предмет случайным образом, используем стандартный метод
                if (!placed) {
                    // addItem merges with matching stacks first and then uses the first free slot.
                    inventory.addItem(item);
                }
            } catch (NumberFormatException e) {
                if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                    plugin.getLogger().warning("Error parsing amount values: '" + amountParts[0] + "' or '" + amountParts[1] + "' - " + e.getMessage());
                }
                return;
            }
            
        } catch (Exception e) {
            if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                plugin.getLogger().warning("Error parsing item string: " + itemStr + " - " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    private int getChanceFromItem(String itemStr) {
        try {
            String[] parts = itemStr.split(":");
            if (parts.length >= 3) {
                // A non-numeric chance throws NumberFormatException, and the catch below returns
                // 0, so that entry is never added.
                return Integer.parseInt(parts[2].trim());
            }
            // If no chance specified, assume 100%
            if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                plugin.getLogger().warning("No chance specified for item: " + itemStr + ", defaulting to 100%");
            }
            // Two-part entries such as STONE:1-4 get 100 and are therefore always added.
            return 100;
        } catch (Exception e) {
            if (plugin.getPluginConfig().getBoolean("notifications.debug_logs", false)) {
                plugin.getLogger().warning("Error getting chance from item string: " + itemStr + " - " + e.getMessage());
            }
            return 0;
        }
    }
}
