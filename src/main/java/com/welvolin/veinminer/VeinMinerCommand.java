/*
 * Registers the operator-only /veinminer command tree and implements its handlers, each of which
 * changes one setting in Config at runtime. Brigadier parses and range-checks arguments before a
 * handler runs, using bounds that match the ranges Config defines, so set never receives an
 * out-of-range value. Each handler follows the same order: set the value, save the spec to its
 * file, report to the sender, log who made the change, and return 1.
 */
package com.welvolin.veinminer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Handles registration of server commands for controlling vein mining settings.
 * All commands require operator permission (level 2).
 */
@EventBusSubscriber(modid = VeinMiner.MODID, bus = EventBusSubscriber.Bus.GAME)
public class VeinMinerCommand {

    /**
     * Called from the game event bus when the server builds its command dispatcher; the whole tree
     * goes in with one register call, so every literal below is a child of the veinminer root.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Because requires sits on the root node, sources below level 2 cannot run any subcommand;
        // nodes without executes, such as config on its own, are rejected as incomplete commands.
        dispatcher.register(
            Commands.literal("veinminer")
                .requires(source -> source.hasPermission(2)) // Requires operator permission

                // ===== Enable/Disable Commands =====
                .then(Commands.literal("enable")
                    .executes(VeinMinerCommand::enableVeinMining))

                .then(Commands.literal("disable")
                    .executes(VeinMinerCommand::disableVeinMining))

                // ===== Config Commands =====
                .then(Commands.literal("config")
                    .then(Commands.literal("hungerdrain")
                        .then(Commands.argument("rate", DoubleArgumentType.doubleArg(0.0, 2.0))
                            .executes(VeinMinerCommand::setHungerDrain)))

                    .then(Commands.literal("maxblocks")
                        .then(Commands.argument("amount", IntegerArgumentType.integer(-1, 100000))
                            .executes(VeinMinerCommand::setMaxBlocks)))

                    .then(Commands.literal("searchradius")
                        .then(Commands.argument("radius", IntegerArgumentType.integer(1, 3))
                            .executes(VeinMinerCommand::setSearchRadius)))

                    // ===== Break Delay Commands =====
                    .then(Commands.literal("breakdelay")
                        .then(Commands.literal("enable")
                            .executes(VeinMinerCommand::enableBreakDelay))
                        .then(Commands.literal("disable")
                            .executes(VeinMinerCommand::disableBreakDelay))))
        );
    }

    /**
     * Enable vein mining globally.
     */
    private static int enableVeinMining(CommandContext<CommandSourceStack> context) {
        // The next block break reads this value through ActivationManager.canActivate; save then
        // writes the changed spec to its config file so the setting survives a restart.
        Config.VEIN_MINING_ENABLED.set(true);
        Config.SPEC.save();

        // Passing true also broadcasts the message to other operators and the server log, not only
        // to the sender.
        context.getSource().sendSuccess(
            () -> Component.literal("Vein Mining has been enabled!")
                .withStyle(style -> style.withColor(0x00FF00)),
            true
        );

        VeinMiner.LOGGER.info("Vein Mining enabled by {}", context.getSource().getTextName());
        // Brigadier treats the returned int as the command's result count; 1 marks one successful
        // change.
        return 1;
    }

    /**
     * Disable vein mining globally.
     */
    private static int disableVeinMining(CommandContext<CommandSourceStack> context) {
        // Once this is false, canActivate returns false for every player, so BlockBreakHandler
        // returns before it checks keybind state.
        Config.VEIN_MINING_ENABLED.set(false);
        Config.SPEC.save();

        context.getSource().sendSuccess(
            () -> Component.literal("Vein Mining has been disabled!")
                .withStyle(style -> style.withColor(0xFF0000)),
            true
        );

        VeinMiner.LOGGER.info("Vein Mining disabled by {}", context.getSource().getTextName());
        return 1;
    }

    /**
     * Set the hunger drain per block.
     */
    private static int setHungerDrain(CommandContext<CommandSourceStack> context) {
        // The parser has already rejected anything outside 0.0 to 2.0, the same bounds as
        // HUNGER_DRAIN_PER_BLOCK, so rate can go straight into set.
        double rate = DoubleArgumentType.getDouble(context, "rate");
        Config.HUNGER_DRAIN_PER_BLOCK.set(rate);
        Config.SPEC.save();

        // The message rounds to two places, so 0.1 shows as 0.10, while the log line below prints
        // the full double.
        context.getSource().sendSuccess(
            () -> Component.literal(String.format("Hunger drain per block set to %.2f", rate))
                .withStyle(style -> style.withColor(0xFFAA00)),
            true
        );

        VeinMiner.LOGGER.info("Hunger drain set to {} by {}", rate, context.getSource().getTextName());
        return 1;
    }

    /**
     * Set the maximum number of blocks per vein operation.
     */
    private static int setMaxBlocks(CommandContext<CommandSourceStack> context) {
        int amount = IntegerArgumentType.getInteger(context, "amount");
        Config.MAX_BLOCKS_PER_VEIN.set(amount);
        Config.SPEC.save();

        // -1 is the one value shown specially, as UNLIMITED; any other amount, such as 250, prints
        // as a plain number.
        String message = amount == -1
            ? "Maximum blocks per vein set to UNLIMITED"
            : String.format("Maximum blocks per vein set to %d", amount);

        context.getSource().sendSuccess(
            () -> Component.literal(message)
                .withStyle(style -> style.withColor(0xFFAA00)),
            true
        );

        VeinMiner.LOGGER.info("Max blocks per vein set to {} by {}",
            amount == -1 ? "UNLIMITED" : amount,
            context.getSource().getTextName());
        return 1;
    }

    /**
     * Set the search radius for finding connected blocks.
     */
    private static int setSearchRadius(CommandContext<CommandSourceStack> context) {
        int radius = IntegerArgumentType.getInteger(context, "radius");
        Config.SEARCH_RADIUS.set(radius);
        Config.SPEC.save();

        // The cube side is 2 * radius + 1, radius blocks on each side of the centre block: radius
        // 2 reports 5x5x5, and the maximum of 3 reports 7x7x7.
        String message = String.format("Search radius set to %d (%dx%dx%d cube)",
            radius,
            2 * radius + 1,
            2 * radius + 1,
            2 * radius + 1);

        context.getSource().sendSuccess(
            () -> Component.literal(message)
                .withStyle(style -> style.withColor(0xFFAA00)),
            true
        );

        VeinMiner.LOGGER.info("Search radius set to {} by {}", radius, context.getSource().getTextName());
        return 1;
    }

    /**
     * Enables the delay between breaking blocks in vein mining operations.
     * When enabled, blocks will break with the fixed 2 tick delay (0.10 seconds per block).
     */
    private static int enableBreakDelay(CommandContext<CommandSourceStack> context) {
        // Only the on/off flag is stored; the length stays the fixed DELAY_TICKS constant, which
        // no command can change.
        Config.DELAY_ENABLED.set(true);
        Config.SPEC.save();

        // At 20 ticks per second, 2 / 20.0 gives 0.10 seconds in the message.
        double seconds = Config.DELAY_TICKS / 20.0;
        String message = String.format("Break delay ENABLED (%d ticks = %.2f seconds per block)",
                Config.DELAY_TICKS,
                seconds);

        context.getSource().sendSuccess(
            () -> Component.literal(message)
                .withStyle(style -> style.withColor(0x00FF00)),
            true
        );

        VeinMiner.LOGGER.info("Break delay enabled by {}", context.getSource().getTextName());
        return 1;
    }

    /**
     * Disables the delay between breaking blocks, making vein mining instant.
     */
    private static int disableBreakDelay(CommandContext<CommandSourceStack> context) {
        // Stores false in DELAY_ENABLED and saves; DELAY_TICKS is a constant and stays at 2.
        Config.DELAY_ENABLED.set(false);
        Config.SPEC.save();

        context.getSource().sendSuccess(
            () -> Component.literal("Break delay DISABLED (blocks break instantly)")
                .withStyle(style -> style.withColor(0xFF0000)),
            true
        );

        VeinMiner.LOGGER.info("Break delay disabled by {}", context.getSource().getTextName());
        return 1;
    }
}
