/*
 * Declares the mod's common settings on one shared builder; each define call registers a key, its
 * default and, where given, its allowed range, and Java runs these static initializers in textual
 * order, so SPEC, built last, holds every value above it. A new setting must therefore be declared
 * before SPEC.
 */
package com.welvolin.veinminer;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue VEIN_MINING_ENABLED = BUILDER
            .comment("Enable or disable vein mining globally")
            .define("veinMiningEnabled", true);

    public static final ModConfigSpec.DoubleValue HUNGER_DRAIN_PER_BLOCK = BUILDER
            .comment("Hunger cost per block broken via vein mining (0.0 to 2.0)")
            .defineInRange("hungerDrainPerBlock", 0.1, 0.0, 2.0);

    /**
     * The range admits -1, which the maxblocks command reports as UNLIMITED, and also accepts 0.
     */
    public static final ModConfigSpec.IntValue MAX_BLOCKS_PER_VEIN = BUILDER
            .comment("Maximum blocks per vein operation (100 = safe default, -1 = unlimited but DANGEROUS)")
            .defineInRange("maxBlocksPerVein", 100, -1, 100000);

    public static final ModConfigSpec.IntValue SEARCH_RADIUS = BUILDER
            .comment("Search radius for connected blocks (1 = 3x3x3 cube)")
            .defineInRange("searchRadius", 1, 1, 3);

    public static final ModConfigSpec.BooleanValue DELAY_ENABLED = BUILDER
            .comment("Enable delay between breaking blocks (true = 2 tick delay per block, false = instant)")
            .define("delayEnabled", true);

    // Fixed delay value when delay is enabled
    public static final int DELAY_TICKS = 2;

    static final ModConfigSpec SPEC = BUILDER.build();
}
