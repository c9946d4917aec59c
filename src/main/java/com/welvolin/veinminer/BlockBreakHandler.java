package com.welvolin.veinminer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Handles block break events and triggers vein mining when appropriate.
 * This is the main entry point for vein mining logic.
 */
@EventBusSubscriber(modid = VeinMiner.MODID)
public class BlockBreakHandler {

    /**
     * The checks run in order: side, player type, permission and config, then the held key. Any
     * check that fails just returns, leaving the normal single-block break as it was.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only handle server-side events
        if (event.getLevel().isClientSide()) {
            // The cast to ServerLevel below is valid only past this point, because client-side
            // events stop here.
            return;
        }

        // Get the player breaking the block
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            // Non-ServerPlayer breakers, such as simulated players, never vein mine.
            return;
        }

        // Check if player can activate vein mining
        if (!ActivationManager.canActivate(player)) {
            return;
        }

        // Check if keybind is being held
        if (!ActivationManager.isActivated(player)) {
            return;
        }

        // Get the block being broken
        BlockState blockState = event.getState();

        // Get the tool being used
        ItemStack tool = player.getMainHandItem();

        // Perform vein mining
        ServerLevel level = (ServerLevel) event.getLevel();
        int blocksBroken = VeinMinerLogic.performVeinMine(
            player,
            level,
            event.getPos(),
            blockState,
            tool,
            false
        );

        // Log vein mining activity if blocks were broken
        if (blocksBroken > 0) {
            // Logged only when performVeinMine returns a positive count, so breaks with nothing
            // mined add no debug lines.
            VeinMiner.LOGGER.debug("Vein mined {} blocks for player {}",
                blocksBroken, player.getName().getString());
        }
    }
}
