/*
 * Enable step: config.yml is put in place first, then two listeners are built, both sharing this
 * instance and its public config and colour helpers.
 */
package ru.tordatro.extrimeTreasure;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: saves the default config.yml and registers both listeners.
 */
public class ExtrimeTreasure extends JavaPlugin {
    
    @Override
    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new BlockBreakListener(this), this);
        getServer().getPluginManager().registerEvents(new ChestOpenListener(this), this);
    }
    
    public FileConfiguration getPluginConfig() {
        return getConfig();
    }
    
    public String colorize(String text) {
        // '&aTreasure!' becomes '§aTreasure!'; an '&' before a non-code character stays as typed.
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
