package com.welvolin.veinminer;

import net.minecraft.server.level.ServerPlayer;

/**
 * Manages the activation state for vein mining functionality.
 * Checks if a player should vein mine based on config and keybind state.
 */
public class ActivationManager {

    /**
     * Checks if vein mining should be active for the given player.
     *
     * @param player The player to check
     * @return true if vein mining should be active, false otherwise
     */
    public static boolean isActivated(ServerPlayer player) {
        // Check keybind state (player must be holding the activation key)
        return KeybindStateTracker.isKeybindPressed(player);
    }

    /**
     * Checks if a player is allowed to use vein mining.
     *
     * @param player The player to check
     * @return true if vein mining is allowed, false otherwise
     */
    public static boolean canActivate(ServerPlayer player) {
        // Spectators cannot vein mine
        if (player.isSpectator()) {
            // Spectators are refused even when vein mining is enabled in config.
            return false;
        }

        // Check if vein mining is enabled in config
        if (!Config.VEIN_MINING_ENABLED.get()) {
            // Read on every break, so toggling the config flag takes effect on the next block
            // without a restart.
            return false;
        }

        // The held-key check is kept separate, in isActivated.
        return true;
    }
}
