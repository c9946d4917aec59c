/*
 * Checks the mod's startup through what TestGame captured when the shared game was built: the
 * default config text, the error-stream log and the config screen the mod container offers. The
 * first test also re-reads an edited file, which changes the shared Config for later tests.
 */
package com.welvolin.veinminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadWritesTheDefaultsAndUsesAnEditedFile() throws Exception {
        for (String line : new String[] {"# Enable or disable vein mining globally", "veinMiningEnabled = true",
                "hungerDrainPerBlock = 0.1", "maxBlocksPerVein = 100", "searchRadius = 1", "delayEnabled = true"}) {
            assertTrue(TestGame.CONFIG_AT_LOAD.contains(line), line);
        }
        assertTrue(TestGame.LOG.contains("Vein Miner mod initialized"));
        assertTrue(TestGame.LOG.contains("Max blocks per vein: 100"));
        assertTrue(TestGame.LOG.contains("Server starting"));

        // Edited before start: a value in range is used, one out of range goes back to its default.
        Files.writeString(TestGame.CONFIG, "maxBlocksPerVein = 5\nsearchRadius = 9\n");
        // Registering the spec again on the first mod container loads the edited file, so the two
        // asserts below read its values.
        TestGame.GAME.mods.get(0).registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        assertEquals(5, Config.MAX_BLOCKS_PER_VEIN.get());
        assertEquals(1, Config.SEARCH_RADIUS.get());
    }

    @Test
    void clientSetupLogsTheUserAndRegistersTheConfigScreen() {
        assertTrue(TestGame.LOG.contains("MINECRAFT NAME >> Dev"));
        ModContainer mod = TestGame.GAME.mods.get(0);
        // The factory builds the screen here with a null parent, and the screen must keep the
        // mod's own container.
        ConfigurationScreen screen = (ConfigurationScreen) mod.getExtensionPoint(IConfigScreenFactory.class)
            .orElseThrow().createScreen(mod, null);
        assertSame(mod, screen.container);
    }
}
