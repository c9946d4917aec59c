// Stand-in for Minecraft's Block: a block type with its name and the pickaxe tier it needs (-1:
// none), registered in order of creation.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    static final List<Block> REGISTRY = new ArrayList<>();
    public final String name;
    public final int tier;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, int tier) {
        this.name = name;
        this.tier = tier;
        REGISTRY.add(this);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public static int getId(BlockState state) {
        return REGISTRY.indexOf(state.getBlock());
    }

    /** Drops the block itself as an item at the position, where the level records it. */
    public static void dropResources(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                     Player player, ItemStack tool) {
        level.drops.computeIfAbsent(pos, p -> new ArrayList<>()).add(state.getBlock());
    }

    @Override
    public String toString() {
        return name;
    }
}
