package com.welvolin.veinminer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side keybind registration for vein mining.
 * Registers a Left Shift keybind that must be held to activate vein mining.
 * Uses polling-based detection on client tick to track press and release state.
 */
@EventBusSubscriber(modid = VeinMiner.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class VeinMinerKeybind {
    public static final KeyMapping VEIN_MINE_KEY = new KeyMapping(
        "key.veinminer.activate",
        340, // Left Shift
        "key.categories.gameplay"
    );

    /**
     * This holds the state last sent to the server, false while there is no player, and starts
     * false, so the first press after joining is always sent.
     */
    private static boolean wasPressed = false; // Track previous state for detecting press and release

    @SubscribeEvent
    public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
        event.register(VEIN_MINE_KEY);
        VeinMiner.LOGGER.info("Vein Miner keybind registered (default: Sneak)");
    }

    /**
     * Polls keybind state on client tick to detect both press and release.
     * This reliably tracks when the keybind starts and stops being held.
     */
    @EventBusSubscriber(modid = VeinMiner.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
    public static class ClientTickHandler {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            // Only check if in a world/player is active
            if (Minecraft.getInstance().player == null) {
                // With no player there is no server to notify, and a server joined next knows of no
                // press, so a key held across this gap is sent on the next tick with a player.
                wasPressed = false;
                return;
            }

            // isDown reflects the current hold, unlike consumeClick, so releases are seen too.
            boolean isPressed = VEIN_MINE_KEY.isDown();

            // A packet is sent only when the state changes: one on press and one on release, not
            // one every tick.
            if (isPressed != wasPressed) {
                // State changed from previous tick - notify server
                PacketDistributor.sendToServer(new VeinMinerPacket(isPressed));
                wasPressed = isPressed;
            }
        }
    }
}
