package com.welvolin.veinminer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Vein mining logic: finds connected blocks of the same type and breaks them,
 * either instantly or through a delayed task.
 */
public class VeinMinerLogic {

    /**
     * Performs vein mining for the specified player and block.
     * Breaks blocks instantly or schedules them with a delay.
     *
     * @param player The server player performing the action
     * @param level The server level
     * @param startPos The position of the initial broken block
     * @param blockState The state of the initial broken block
     * @param tool The tool being used
     * @param cancelVanillaBreak Whether to cancel vanilla breaking; the initial block is then included in the vein
     * @return The number of blocks broken, or the number of blocks queued when the delay is enabled
     */
    public static int performVeinMine(ServerPlayer player, ServerLevel level, BlockPos startPos,
                                     BlockState blockState, ItemStack tool, boolean cancelVanillaBreak) {

        // Get configuration values
        int maxBlocks = Config.MAX_BLOCKS_PER_VEIN.get();
        // The radius bounds each step of the search, not the distance from the start, so a vein
        // can run past it. Radius 1 checks the 26 blocks touching a position, diagonals included.
        // Radius 0 or less checks none.
        int searchRadius = Config.SEARCH_RADIUS.get();
        boolean delayEnabled = Config.DELAY_ENABLED.get();

        // Determine effective max blocks
        boolean hasLimit = maxBlocks >= 0;
        // Read once, so a game mode change during the search or a delayed break does not change
        // which rules apply.
        boolean isCreative = player.isCreative();

        // Get the target block type
        Block targetBlock = blockState.getBlock();

        // Find all connected blocks of the same type
        List<BlockPos> blocksToBreak = findVeinBlocks(player, level, startPos, targetBlock,
                                                      searchRadius, hasLimit ? maxBlocks : Integer.MAX_VALUE,
                                                      tool, isCreative, cancelVanillaBreak);

        if (blocksToBreak.isEmpty()) {
            return 0;
        }

        if (delayEnabled) {
            // Break blocks with delay using scheduled server tasks
            Queue<BlockPos> queue = new LinkedList<>(blocksToBreak);
            // The task counts it down one tick per rescheduled run before its first break and again
            // after every block.
            int delay = Config.DELAY_TICKS; // Ticks between each block break
            // The copied queue now belongs to the task, and the task clears it on cancel. Any task
            // already running for this player is cancelled first.
            VeinMiningTask.start(player, level, queue, targetBlock, tool, isCreative, delay);
            VeinMiner.LOGGER.info("Started delayed vein mining for {} with {} blocks and {} tick delay",
                player.getName().getString(), blocksToBreak.size(), delay);

            // This is the number queued, not broken. Blocks may later be skipped or the task may
            // stop early.
            return blocksToBreak.size();
        } else {
            // Break all blocks instantly
            VeinMiner.LOGGER.info("Breaking {} blocks instantly (delay disabled)", blocksToBreak.size());
            return breakBlocksInstantly(player, level, blocksToBreak, tool, isCreative);
        }
    }



    /**
     * Finds all connected blocks of the same type starting from the given position.
     * Uses a breadth-first search algorithm up to the specified radius and max block count.
     *
     * @param includeStart Whether to include the starting block in the results if it has the target type and can be harvested
     */
    private static List<BlockPos> findVeinBlocks(ServerPlayer player, ServerLevel level, BlockPos startPos,
                                               Block targetBlock, int searchRadius, int maxBlocks, ItemStack tool, boolean isCreative,
                                               boolean includeStart) {
        List<BlockPos> result = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> toCheck = new LinkedList<>();

        // Mark the initial position as visited and start the search from it
        visited.add(startPos);
        // The start is marked visited before the loop, so it is never picked up as a neighbour.
        // Unless includeStart adds it, it is never in the result.
        toCheck.add(startPos);

        // Include the initial block if it passes all filters and includeStart is true
        if (includeStart) {
            // Read from the level rather than the passed state, because with includeStart the
            // vanilla break was cancelled and the block should still be there.
            BlockState startState = level.getBlockState(startPos);
            if (startState.is(targetBlock) && canHarvestBlock(startState, player, tool, isCreative)) {
                result.add(startPos);
            }
        }

        // With no configured limit, maxBlocks is Integer.MAX_VALUE and only running out of
        // positions ends the search.
        while (!toCheck.isEmpty() && result.size() < maxBlocks) {
            BlockPos currentPos = toCheck.poll();

            // Check all blocks in the search radius around current position
            for (int x = -searchRadius; x <= searchRadius; x++) {
                for (int y = -searchRadius; y <= searchRadius; y++) {
                    for (int z = -searchRadius; z <= searchRadius; z++) {
                        // Skip the current position
                        if (x == 0 && y == 0 && z == 0) {
                            continue;
                        }

                        // This offset covers the whole cube around the position, not only the six
                        // faces.
                        BlockPos neighborPos = currentPos.offset(x, y, z);

                        // Check if this position was already considered
                        if (visited.contains(neighborPos)) {
                            // Positions are marked visited even when they don't match, so each
                            // block state is read at most once across all centres.
                            continue;
                        }

                        // Mark as visited
                        visited.add(neighborPos);

                        // Check if we've reached our block limit
                        if (result.size() >= maxBlocks) {
                            // Checked per neighbour as well as per centre, so the result never
                            // grows past maxBlocks.
                            return result;
                        }

                        // Check if this block matches our target type
                        BlockState neighborState = level.getBlockState(neighborPos);
                        // This compares the block type only, so different states of the same block
                        // still join the vein.
                        if (neighborState.is(targetBlock)) {
                            // Check if the tool can harvest this block
                            if (canHarvestBlock(neighborState, player, tool, isCreative)) {
                                // Only matching, harvestable blocks are queued as new centres.
                                // Blocks that can't be harvested stop the vein like any other
                                // block.
                                result.add(neighborPos);
                                toCheck.add(neighborPos);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Breaks blocks instantly with all the standard Minecraft effects.
     */
    private static int breakBlocksInstantly(ServerPlayer player, ServerLevel level, List<BlockPos> blocks,
                                           ItemStack tool, boolean isCreative) {
        int brokenCount = 0;
        // Read once per call, so a config change does not affect a vein already being broken.
        double hungerCost = Config.HUNGER_DRAIN_PER_BLOCK.get();

        for (BlockPos pos : blocks) {
            // Check if still activated
            if (!ActivationManager.isActivated(player)) {
                break;
            }

            BlockState state = level.getBlockState(pos);

            // Drain hunger for survival mode
            if (!isCreative) {
                // Hunger is drained before the break, so it is spent even if destroyBlock then
                // fails.
                if (!drainHunger(player, hungerCost)) {
                    break; // Stop if out of hunger
                }

                // Stop if the player no longer holds a tool
                ItemStack currentTool = player.getMainHandItem();
                // The hand is checked each time because tool damage below can break the held item
                // partway through the vein.
                if (currentTool.isEmpty() || currentTool.getItem() == ItemStack.EMPTY.getItem()) {
                    break;
                }
            }

            // Break the block
            if (breakBlockDirectly(player, level, pos, state, tool, isCreative)) {
                brokenCount++;
            }
        }

        return brokenCount;
    }

    /**
     * Breaks a block directly using vanilla mechanics.
     */
    public static boolean breakBlockDirectly(ServerPlayer player, ServerLevel level, BlockPos pos,
                                            BlockState state, ItemStack tool, boolean isCreative) {
        // Fetched before destroyBlock removes it, so dropResources still receives the block
        // entity.
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Drops and durability use whatever is in the main hand now, not the tool captured when
        // the vein was found.
        ItemStack currentTool = player.getMainHandItem();

        if (isCreative) {
            // Creative mode - break without drops
            boolean broken = level.destroyBlock(pos, false);

            if (broken) {
                // Send block break particles and sound
                level.levelEvent(2001, pos, Block.getId(state));
            }

            return broken;
        } else {
            // Survival mode
            // First break the block
            boolean broken = level.destroyBlock(pos, false);

            if (broken) {
                // Send block break particles and sound
                level.levelEvent(2001, pos, Block.getId(state));

                // Drop items at player position for easy pickup
                Block.dropResources(state, level, player.blockPosition(), blockEntity, player, currentTool);

                // Damage the tool
                if (!currentTool.isEmpty()) {
                    // One durability per block. If this breaks the tool, the next block in either
                    // break path sees an empty hand and stops.
                    currentTool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
                }

            }

            return broken;
        }
    }

    /**
     * Checks if a tool can harvest a specific block.
     */
    private static boolean canHarvestBlock(BlockState blockState, ServerPlayer player, ItemStack tool, boolean isCreative) {
        if (isCreative) {
            // Creative mode can harvest anything
            return true;
        }

        // Check if the block requires a tool for drops
        boolean requiresTool = blockState.requiresCorrectToolForDrops();

        // The tool checked below is the one captured at the start, not necessarily the item held
        // now.
        if (!requiresTool) {
            // Block can be harvested with any tool or empty hand
            return true;
        }

        // Check if the current tool is proper for the block
        return tool.isCorrectToolForDrops(blockState);
    }

    /**
     * Drains hunger from the player.
     * Returns true if the action should continue, false if player is out of hunger.
     */
    private static boolean drainHunger(ServerPlayer player, double hungerCost) {
        // Skip hunger drain for spectator players
        if (player.isSpectator()) {
            return true; // Allow action to continue for spectators
        }

        // Check if player has enough hunger
        float currentHunger = player.getFoodData().getFoodLevel();

        // The food level is an integer, while the cost may be fractional. A cost of 0 always
        // passes.
        if (currentHunger < hungerCost) {
            return false; // Not enough hunger
        }

        // Drain the hunger through food exhaustion
        player.causeFoodExhaustion((float) (hungerCost * 4.0)); // 4 exhaustion equals one hunger point
        return true;
    }

    /**
     * @deprecated Use ActivationManager.isActivated() instead
     */
    @Deprecated
    public static boolean isActivated(ServerPlayer player) {
        return ActivationManager.isActivated(player);
    }
}
