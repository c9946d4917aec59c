// Stand-in for Minecraft's ServerPlayer: the player on the server, with its permission level, its
// block breaking (as ServerPlayerGameMode does it) and its logout.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public int permissionLevel;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, String name) {
        super(name);
        this.server = server;
    }

    public boolean hasDisconnected() {
        return disconnected;
    }

    public void sendSystemMessage(Component message) {
        System.out.println(message.getString());
    }

    /** Posts the break event; unless it is cancelled, removes the block, drops it where it stood
     *  when the tool can harvest it, and damages the tool (survival only). */
    public void breakBlock(BlockPos pos) {
        ServerLevel level = server.level;
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.AIR) || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this)).isCanceled()) {
            return;
        }
        ItemStack tool = getMainHandItem();
        if (level.destroyBlock(pos, false) && !isCreative()) {
            if (!state.requiresCorrectToolForDrops() || tool.isCorrectToolForDrops(state)) {
                Block.dropResources(state, level, pos, null, this, tool);
            }
            tool.hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
        }
    }

    public void disconnect() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(this));
        disconnected = true;
    }
}
