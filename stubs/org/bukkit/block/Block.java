// Bukkit API stand-in (see README).
package org.bukkit.block;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class Block {

    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private Chest chest;
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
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
        return new Location(world, x, y, z);
    }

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
