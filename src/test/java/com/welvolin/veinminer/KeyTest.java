/*
 * Checks the vein-mine key: it is registered, and its name appears quoted in the English lang
 * file. The server's held-key state follows key down and key up for the shared player, and logout
 * clears it.
 */
package com.welvolin.veinminer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class KeyTest {
    @Test
    void serverTracksTheHeldKeyUntilReleaseOrLogout() throws Exception {
        assertTrue(KeyMapping.REGISTERED.contains(VeinMinerKeybind.VEIN_MINE_KEY));
        try (InputStream lang = getClass().getResourceAsStream("/assets/veinminer/lang/en_us.json")) {
            assertTrue(new String(lang.readAllBytes()).contains('"' + VeinMinerKeybind.VEIN_MINE_KEY.getName() + '"'));
        }

        Main game = TestGame.fresh("key down");
        assertTrue(KeybindStateTracker.isKeybindPressed(game.player));
        game.run("key up");
        assertFalse(KeybindStateTracker.isKeybindPressed(game.player));
        game.run("key down");
        // The key is still down here, so only the logout can clear the state.
        game.run("logout");
        assertFalse(KeybindStateTracker.isKeybindPressed(game.player));
    }
}
