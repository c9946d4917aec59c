// Stand-in for NeoForge's PacketDistributor: sends a payload from the client to the server through
// a netty buffer, to the handler of its play-to-server registration.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /**
     * Unlike NeoForge, which sends over the connection, this stub handles the payload at once,
     * after a buffer round trip.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.PLAY_TO_SERVER.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to play to the server");
        }
        ServerPlayer player = (ServerPlayer) Minecraft.getInstance().player;
        registration.deliver(payload, Unpooled.buffer(), new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public void enqueueWork(Runnable work) {
                player.server.tell(work);
            }
        });
    }
}
