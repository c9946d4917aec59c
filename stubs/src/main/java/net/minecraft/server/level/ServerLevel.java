// Stand-in for Minecraft's ServerLevel: blocks by position (air where none is set) and the drops
// by position.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel implements LevelAccessor {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, List<Block>> drops = new HashMap<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        if (state.is(Blocks.AIR)) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = blocks.remove(pos);
        if (state != null && dropBlock) {
            Block.dropResources(state, this, pos, null, null, ItemStack.EMPTY);
        }
        return state != null;
    }

    /**
     * Always null in this stub, unlike Minecraft, which returns the block entity at the position
     * when there is one.
     */
    public BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }

    /** Particles and sounds: nothing renders them here. */
    public void levelEvent(int type, BlockPos pos, int data) {
    }
}
