// Bukkit API stand-in (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryOpenEvent {

    private final Inventory inventory;
    private final Player player;

    /**
     * Bukkit's is cancellable and built from an InventoryView.
     */
    public InventoryOpenEvent(Inventory inventory, Player player) {
        this.inventory = inventory;
        this.player = player;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Player getPlayer() {
        return player;
    }
}
