// Bukkit API stand-in (see README).
package org.bukkit;

public enum Material {
    AIR, CHEST, STONE, DIRT, COAL_ORE, COAL, IRON_INGOT, DIAMOND, EMERALD;

    public static Material matchMaterial(String name) {
        try {
            // Bukkit turns spaces into underscores.
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
