// Bukkit API stand-in (see README).
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] slots;

    public Inventory(InventoryHolder holder, int size) {
        this.holder = holder;
        this.slots = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /** Fills same-type stacks up to 64 and empty slots in slot order; the rest is lost. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            // Unlike Bukkit, partial stacks are not topped up before empty slots.
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = new ItemStack(item.getType(), 0);
                }
                if (slots[s].getType() == item.getType()) {
                    // Fixed cap of 64, where Bukkit uses each material's max stack size.
                    int moved = Math.max(0, Math.min(left, 64 - slots[s].getAmount()));
                    slots[s] = new ItemStack(item.getType(), slots[s].getAmount() + moved);
                    left -= moved;
                }
            }
        }
    }
}
