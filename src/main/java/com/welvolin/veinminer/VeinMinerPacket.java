package com.welvolin.veinminer;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Packet sent from client to server when the vein mining keybind state changes.
 * Contains a boolean indicating whether the keybind is being pressed (true) or released (false).
 */
public record VeinMinerPacket(boolean pressed) implements CustomPacketPayload {

    /**
     * Client and server must register this same id, or the packet cannot be matched to its
     * handler.
     */
    public static final Type<VeinMinerPacket> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("veinminer", "keybind_state"));

    /**
     * The packet is encoded as a single boolean. The getter and constructor passed here must stay
     * in matching order.
     */
    public static final StreamCodec<ByteBuf, VeinMinerPacket> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL,
            VeinMinerPacket::pressed,
            VeinMinerPacket::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Handles the client keybind packet received by the server.
     * Updates the player's keybind state tracking.
     */
    public static void handle(VeinMinerPacket packet, IPayloadContext context) {
        // Deferred to the main server thread so the tracker is only updated from there, not from
        // the network thread.
        context.enqueueWork(() -> {
            // Only server players update the tracker; any other player from the context is
            // ignored.
            if (context.player() instanceof ServerPlayer player) {
                KeybindStateTracker.setKeybindState(player.getUUID(), packet.pressed());

                if (packet.pressed()) {
                    VeinMiner.LOGGER.debug("Player {} pressed vein mining keybind", player.getName().getString());
                } else {
                    VeinMiner.LOGGER.debug("Player {} released vein mining keybind", player.getName().getString());
                }
            }
        });
    }
}
