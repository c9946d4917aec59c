package com.welvolin.veinminer;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Task that breaks queued vein blocks one at a time, rescheduling itself
 * on the server's task queue between blocks.
 */
public class VeinMiningTask implements Runnable {

    /**
     * At most one task per player. A concurrent map is used because removal can happen outside the
     * task's own run.
     */
    private static final ConcurrentHashMap<UUID, VeinMiningTask> ACTIVE_TASKS = new ConcurrentHashMap<>();

    private final ServerPlayer player;
    private final ServerLevel level;
    private final Block targetBlock;
    private final ItemStack tool;
    private final boolean isCreative;
    private final Queue<BlockPos> blocksToBreak;
    private final int delay;
    /**
     * Read once at creation, so a config change does not affect a task already running.
     */
    private final double hungerCost;

    /**
     * Starts at the full delay, so even the first block waits one countdown.
     */
    private int ticksUntilNext;

    /**
     * Starts a new vein mining task for the player.
     * If the player already has a task running, it will be canceled first.
     */
    public static void start(ServerPlayer player, ServerLevel level, Queue<BlockPos> blocksToBreak,
                           Block targetBlock, ItemStack tool, boolean isCreative, int delay) {
        UUID playerUUID = player.getUUID();

        // Cancel any existing task for this player
        VeinMiningTask existing = ACTIVE_TASKS.get(playerUUID);
        if (existing != null) {
            // This clears the old task's queue and unregisters it. Its next run then finds the
            // queue empty and stops.
            existing.cancel();
        }

        // Create and start new task
        VeinMiningTask task = new VeinMiningTask(player, level, blocksToBreak, targetBlock,
                                                tool, isCreative, delay);
        ACTIVE_TASKS.put(playerUUID, task);

        // Schedule the task on the server's task queue
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), task));

        VeinMiner.LOGGER.debug("Started vein mining task for {} with {} blocks and {} tick delay",
            player.getName().getString(), blocksToBreak.size(), delay);
    }

    /**
     * Cancels any active vein mining task for the player.
     */
    public static void cancel(UUID playerUUID) {
        // Removing the entry first makes the remove inside cleanup a no-op.
        VeinMiningTask task = ACTIVE_TASKS.remove(playerUUID);
        if (task != null) {
            task.cancel();
        }
    }

    private VeinMiningTask(ServerPlayer player, ServerLevel level, Queue<BlockPos> blocksToBreak,
                          Block targetBlock, ItemStack tool, boolean isCreative, int delay) {
        this.player = player;
        this.level = level;
        this.blocksToBreak = blocksToBreak;
        this.targetBlock = targetBlock;
        this.tool = tool;
        this.isCreative = isCreative;
        this.delay = delay;
        this.hungerCost = Config.HUNGER_DRAIN_PER_BLOCK.get();
        this.ticksUntilNext = delay;
    }

    @Override
    public void run() {
        try {
            // Wait until the delay has elapsed
            if (ticksUntilNext > 0) {
                // Each run counts down one step and requeues itself, stamped with this tick so that
                // the next run waits for the next tick. A cancelled task still finishes this
                // countdown before it sees its empty queue.
                ticksUntilNext--;
                level.getServer().tell(new TickTask(level.getServer().getTickCount(), this));
                return;
            }

            // Check if we have any blocks left to break
            if (blocksToBreak.isEmpty()) {
                cleanup();
                return;
            }

            // Check if vein mining is still enabled
            if (!Config.VEIN_MINING_ENABLED.get()) {
                cleanup();
                return;
            }

            // Check if player is still activated
            if (!ActivationManager.isActivated(player)) {
                cleanup();
                return;
            }

            // Check if player has disconnected
            if (player.hasDisconnected()) {
                cleanup();
                return;
            }

            // Check tool and hunger for survival mode
            if (!isCreative) {
                float currentHunger = player.getFoodData().getFoodLevel();
                // This only checks hunger; it is charged after a successful break, so blocks that
                // fail to break cost nothing.
                if (currentHunger < hungerCost) {
                    cleanup();
                    return;
                }

                ItemStack currentTool = player.getMainHandItem();
                if (currentTool.isEmpty() || currentTool.getItem() == ItemStack.EMPTY.getItem()) {
                    cleanup();
                    return;
                }
            }

            // Get next block to break
            BlockPos pos = blocksToBreak.poll();
            if (pos == null) {
                cleanup();
                return;
            }

            // Check if block still exists and matches target
            BlockState state = level.getBlockState(pos);
            // The position is already removed from the queue, so a changed block is dropped, and
            // the task still waits the full delay before the next one.
            if (!state.is(targetBlock)) {
                // Block changed, skip it
                ticksUntilNext = delay;
                level.getServer().tell(new TickTask(level.getServer().getTickCount(), this));
                return;
            }

            // Use VeinMinerLogic directly
            boolean broken = VeinMinerLogic.breakBlockDirectly(player, level, pos, state, tool, isCreative);
            if (broken) {
                VeinMiner.LOGGER.debug("Broke block at {} ({} remaining in queue)",
                    pos, blocksToBreak.size());

                // Apply hunger cost
                if (!isCreative) {
                    player.causeFoodExhaustion((float) (hungerCost * 4.0));
                }
            }

            // Schedule next block
            ticksUntilNext = delay;
            level.getServer().tell(new TickTask(level.getServer().getTickCount(), this));

        } catch (Exception e) {
            // No reschedule after an error, so an exception ends the task for good.
            VeinMiner.LOGGER.error("Error in vein mining task", e);
            cleanup();
        }
    }

    private void cancel() {
        blocksToBreak.clear();
        cleanup();
    }

    private void cleanup() {
        // Only unregister if this task is still the player's active one
        ACTIVE_TASKS.remove(player.getUUID(), this);
        VeinMiner.LOGGER.debug("Vein mining task completed for {}", player.getName().getString());
    }
}
