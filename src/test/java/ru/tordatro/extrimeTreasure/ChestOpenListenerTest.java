/*
 * Chest-open tests: treasureChest makes a marked chest by breaking stone at 0,64,0 under the given
 * config and ticking once. open fires the inventory-open event for that spot and returns what it
 * printed. The cases cover the first open filling the chest, bad loot entries, and a chest placed
 * after the treasure chest was broken.
 */
package ru.tordatro.extrimeTreasure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.tordatro.extrimeTreasure.TestServer.CONFIG;
import static ru.tordatro.extrimeTreasure.TestServer.contents;
import static ru.tordatro.extrimeTreasure.TestServer.output;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChestOpenListenerTest {

    @TempDir
    Path plugins;

    private TestServer test;

    private Chest treasureChest(String config) throws Exception {
        test = new TestServer(plugins, config);
        test.server.breakBlock("world", 0, 64, 0, Material.STONE);
        // Break and tick output is discarded, so open() returns only the open's own output.
        output(test.server.getScheduler()::tick);
        return test.server.getWorld("world").getBlockAt(0, 64, 0).getState();
    }

    private String open() {
        return output(() -> test.server.openChest("world", 0, 64, 0));
    }

    @Test
    void firstOpenFillsChestOnce() throws Exception {
        Chest chest = treasureChest(CONFIG);
        chest.getInventory().setItem(0, new ItemStack(Material.DIRT, 1));

        assertTrue(open().contains("[Steve] \u00A7aTreasure!"));
        // The dirt is gone: rare 'DIAMOND:1-1' gives one diamond and common 'IRON_INGOT:3-3:100'
        // gives exactly three ingots.
        assertEquals(List.of("DIAMOND x1", "IRON_INGOT x3"), contents(chest));
        assertFalse(chest.getBlock().hasMetadata("extrimeTreasure"));
        // The mark is gone, so a second open prints nothing and changes nothing.
        assertEquals("", open());
        assertEquals(List.of("DIAMOND x1", "IRON_INGOT x3"), contents(chest));
    }

    @Test
    void badEntriesAreSkippedAndLogged() throws Exception {
        // Only the spaced 'IRON_INGOT: 2-2: 100' adds loot. The unknown RUBY, the bare 'DIAMOND'
        // and the 1-2-3 and 5-2 ranges are logged, and chance 0 adds no coal.
        Chest chest = treasureChest(CONFIG.replace("'IRON_INGOT:3-3:100'",
                "'RUBY:1-1:100', 'DIAMOND', 'DIAMOND:1-2-3:100', 'DIAMOND:5-2:100', 'IRON_INGOT: 2-2: 100', 'COAL:1-1:0'"));

        String console = open();
        assertEquals(List.of("DIAMOND x1", "IRON_INGOT x2"), contents(chest));
        for (String logged : List.of("name: 'RUBY'", "parts): DIAMOND", "format: '1-2-3'", "string: DIAMOND:5-2:100")) {
            assertTrue(console.contains(logged), logged);
        }
    }

    @Test
    void chestPlacedWhereTreasureWasBrokenIsLeftAsItIs() throws Exception {
        treasureChest(CONFIG);
        test.server.breakBlock("world", 0, 64, 0, Material.CHEST);
        // Block keeps its metadata across setType, so this passes only if breaking the marked
        // chest cleared its mark.
        test.server.getWorld("world").getBlockAt(0, 64, 0).setType(Material.CHEST, true);
        Chest chest = test.server.getWorld("world").getBlockAt(0, 64, 0).getState();
        chest.getInventory().setItem(5, new ItemStack(Material.DIRT, 1));

        assertEquals("", open());
        assertEquals(List.of("DIRT x1"), contents(chest));
    }
}
