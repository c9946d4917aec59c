/*
 * Drives the /veinminer command through console lines in the shared test game. An operator's
 * settings reach the Config values and the saved TOML file, and refused input leaves them as they
 * were.
 */
package com.welvolin.veinminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandTest {
    @Test
    void operatorSetsEachValueAndSavesTheFile() throws Exception {
        TestGame.fresh("op 2", "/veinminer disable", "/veinminer config hungerdrain 1.5",
            "/veinminer config maxblocks 5", "/veinminer config searchradius 2", "/veinminer config breakdelay disable");
        assertEquals(false, Config.VEIN_MINING_ENABLED.get());
        assertEquals(1.5, Config.HUNGER_DRAIN_PER_BLOCK.get());
        assertEquals(5, Config.MAX_BLOCKS_PER_VEIN.get());
        assertEquals(2, Config.SEARCH_RADIUS.get());
        assertEquals(false, Config.DELAY_ENABLED.get());
        String file = Files.readString(TestGame.CONFIG);
        for (String line : new String[] {"veinMiningEnabled = false", "hungerDrainPerBlock = 1.5",
                "maxBlocksPerVein = 5", "searchRadius = 2", "delayEnabled = false"}) {
            assertTrue(file.contains(line), line);
        }

        // A fresh player is back at level 0, so op 2 is needed again, and the two enable commands
        // undo the disables set above.
        TestGame.fresh("op 2", "/veinminer enable", "/veinminer config breakdelay enable");
        assertEquals(true, Config.VEIN_MINING_ENABLED.get());
        assertEquals(true, Config.DELAY_ENABLED.get());
    }

    @Test
    void outOfBoundsMissingArgumentsAndNonOperatorsAreRefused() {
        // Config is shared by every test, so radius 1 is set first to give the refused 4 a known
        // value to leave behind. Hungerdrain without a number is incomplete, and after op 0 the
        // disable is refused.
        TestGame.fresh("op 2", "/veinminer enable", "/veinminer config searchradius 1",
            "/veinminer config searchradius 4", "/veinminer config hungerdrain", "op 0", "/veinminer disable");
        assertEquals(1, Config.SEARCH_RADIUS.get());
        assertEquals(true, Config.VEIN_MINING_ENABLED.get());
    }
}
