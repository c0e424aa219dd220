/*
 * Block-break tests: each breakBlock call starts a fresh test server with the given config and
 * breaks a block at 0,64,0 in the named world. It then checks that the block is unmarked air, runs
 * one scheduler tick, checks the type after that tick and returns everything printed. So a chest
 * can only appear through a task the listener queued.
 */
package ru.tordatro.extrimeTreasure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.tordatro.extrimeTreasure.TestServer.CONFIG;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockBreakListenerTest {

    @TempDir
    Path plugins;

    private Block block;

    /** Returns what the break and the tick print; the block must then be of the type after. */
    private String breakBlock(String config, String world, Material type, Material after) throws Exception {
        TestServer test = new TestServer(Files.createTempDirectory(plugins, "server"), config);
        return TestServer.output(() -> {
            block = test.server.breakBlock(world, 0, 64, 0, type);
            // The block is air and unmarked before the tick, so the chest and mark seen later come
            // from a queued task.
            assertEquals(Material.AIR, block.getType());
            assertFalse(block.hasMetadata("extrimeTreasure"));
            test.server.getScheduler().tick();
            assertEquals(after, block.getType());
        });
    }

    @Test
    void listedBlockBecomesMarkedChestAtNextTick() throws Exception {
        assertTrue(breakBlock(CONFIG, "world", Material.STONE, Material.CHEST).contains("Sound ENTITY_PLAYER_LEVELUP (volume 0.5, pitch 2.0)"));
        assertTrue(block.hasMetadata("extrimeTreasure"));
    }

    @Test
    void refusalsLeaveAir() throws Exception {
        // Refusals: 'nether' is not listed, which is logged only while debug_logs is true; DIRT is
        // not a listed block; and chance 0 never hits.
        assertTrue(breakBlock(CONFIG, "nether", Material.STONE, Material.AIR).contains("World 'nether' is not allowed in config"));
        assertEquals("", breakBlock(CONFIG.replace("debug_logs: true", "debug_logs: false"), "nether", Material.STONE, Material.AIR));
        assertEquals("", breakBlock(CONFIG, "world", Material.DIRT, Material.AIR));
        assertEquals("", breakBlock(CONFIG.replace("chance: 100", "chance: 0"), "world", Material.STONE, Material.AIR));
    }

    @Test
    void badSoundNameKeepsMarkedChest() throws Exception {
        // An unknown sound name only drops the sound line.
        assertFalse(breakBlock(CONFIG.replace("ENTITY_PLAYER_LEVELUP", "NO_SUCH_SOUND"), "world", Material.STONE, Material.CHEST).contains("Sound "));
        assertTrue(block.hasMetadata("extrimeTreasure"));
    }
}
