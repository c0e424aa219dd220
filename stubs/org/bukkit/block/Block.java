// Bukkit API stand-in (see README).
package org.bukkit.block;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class Block {

    private final Location location;
    private Material type = Material.AIR;
    private Chest chest;
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type, boolean applyPhysics) {
        this.type = type;
        if (type != Material.CHEST) {
            chest = null;
        } else if (chest == null) {
            chest = new Chest(this);
        }
    }

    /** Null when the block is no chest. */
    public Chest getState() {
        return chest;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * One value per key: Bukkit keeps a value for each owning plugin, whereas this replaces
     * another plugin's value.
     */
    public void setMetadata(String metadataKey, FixedMetadataValue newMetadataValue) {
        metadata.put(metadataKey, newMetadataValue);
    }

    public boolean hasMetadata(String metadataKey) {
        return metadata.containsKey(metadataKey);
    }

    public void removeMetadata(String metadataKey, Plugin owningPlugin) {
        metadata.computeIfPresent(metadataKey, (key, value) -> value.getOwningPlugin() == owningPlugin ? null : value);
    }
}
