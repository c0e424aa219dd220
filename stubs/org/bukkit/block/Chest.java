// Bukkit API stand-in (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest implements InventoryHolder {

    private final Block block;
    /**
     * Fixed 27 slots, unlike Bukkit, where double chests give 54.
     */
    private final Inventory inventory = new Inventory(this, 27);

    Chest(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
