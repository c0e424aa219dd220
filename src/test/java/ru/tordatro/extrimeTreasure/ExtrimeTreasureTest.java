/*
 * Start-up test: with no config written beforehand, the saved config.yml must match the bundled
 * resource exactly. Opening a chest marked by hand must also drop its mark, which shows the open
 * listener was registered.
 */
package ru.tordatro.extrimeTreasure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtrimeTreasureTest {

    @TempDir
    Path plugins;

    @Test
    void startSavesDefaultConfigAndRegistersListeners() throws Exception {
        // With a null config TestServer writes no file, so saveDefaultConfig has to create it.
        TestServer test = new TestServer(plugins, null);
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()),
                Files.readString(plugins.resolve("ExtrimeTreasure/config.yml")));

        Block block = test.server.getWorld("world").getBlockAt(0, 64, 0);
        block.setType(Material.CHEST, true);
        block.setMetadata("extrimeTreasure", new FixedMetadataValue(test.plugin, true));
        test.server.openChest("world", 0, 64, 0);
        assertFalse(block.hasMetadata("extrimeTreasure"));
    }
}
