package com.welvolin.veinminer;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Tracks which players are currently holding the vein mining keybind.
 * Thread-safe for use from both client and server.
 */
public class KeybindStateTracker {
    // Active players keyed by UUID, stored in a concurrent map
    private static final ConcurrentHashMap<UUID, Boolean> ACTIVE_PLAYERS = new ConcurrentHashMap<>();

    /**
     * Checks if a player is currently holding the vein mining keybind.
     *
     * @param player The player to check
     * @return true if the keybind is pressed, false otherwise
     */
    public static boolean isKeybindPressed(Player player) {
        // A player with no entry counts as not pressed. That covers players never seen, released,
        // or logged out.
        return ACTIVE_PLAYERS.getOrDefault(player.getUUID(), false);
    }

    /**
     * Sets the keybind state for a player.
     *
     * @param playerUUID The UUID of the player
     * @param pressed true if keybind is pressed, false otherwise
     */
    public static void setKeybindState(UUID playerUUID, boolean pressed) {
        if (pressed) {
            // Only true is ever stored, so the map holds just the players currently holding the
            // key.
            ACTIVE_PLAYERS.put(playerUUID, true);
        } else {
            // A release removes the entry instead of storing false. Removing a UUID that is not
            // present does nothing.
            ACTIVE_PLAYERS.remove(playerUUID);
        }
    }

    /**
     * Removes a player from the tracker (e.g., on logout).
     *
     * @param playerUUID The UUID of the player to remove
     */
    public static void removePlayer(UUID playerUUID) {
        // This has the same effect as setKeybindState(uuid, false) and is also harmless for
        // unknown UUIDs.
        ACTIVE_PLAYERS.remove(playerUUID);
    }

    /**
     * Client-side handler that notifies the server when the keybind is clicked.
     * Called on key input events on the client.
     */
    @EventBusSubscriber(modid = VeinMiner.MODID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
    public static class ClientHandler {
        @SubscribeEvent
        public static void onKeyPress(InputEvent.Key event) {
            // consumeClick is true once per queued click, so only presses are sent from here.
            // Releases are reported by the tick poll in VeinMinerKeybind.
            if (VeinMinerKeybind.VEIN_MINE_KEY.consumeClick()) {
                // Send packet to server to notify keybind is pressed
                // The server will update its state from this packet
                PacketDistributor.sendToServer(
                    new VeinMinerPacket(true)
                );
            }
        }
    }
}
