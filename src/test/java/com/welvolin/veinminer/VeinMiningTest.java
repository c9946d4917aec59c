/*
 * Exercises vein mining end to end in the shared test game. Each test builds a 3x3x3 iron-ore
 * cube, breaks its corner and counts the blocks left and the drops, with the key, config and game
 * mode varied per test. Delay tests count ticks, and every console line adds one tick of its own.
 */
package com.welvolin.veinminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import org.junit.jupiter.api.Test;

class VeinMiningTest {
    private static final BlockPos START = new BlockPos(10, 60, 10);

    /** A 3x3x3 cube of iron ore, an iron pickaxe and the key held, delay off; then the lines. */
    private static Main vein(String... lines) {
        Main game = TestGame.fresh("op 2", "/veinminer enable", "/veinminer config breakdelay disable",
            "/veinminer config maxblocks 100", "/veinminer config searchradius 1", "/veinminer config hungerdrain 0.5",
            "fill 10 60 10 12 62 12 iron_ore", "hold iron_pickaxe", "key down");
        for (String line : lines) {
            game.run(line);
        }
        return game;
    }

    /**
     * Counts every block, ore or not; the cube starts at 27 and fresh clears the world before it.
     */
    private static int left(Main game) {
        return game.server.level.blocks.size();
    }

    private static int dropsAtPlayer(Main game) {
        return game.server.level.drops.getOrDefault(game.player.blockPosition(), List.of()).size();
    }

    @Test
    void oneBreakTakesTheWholeVeinAtOnce() {
        Main game = vein("break 10 60 10");
        assertEquals(0, left(game));
        // The 26 vein blocks drop at the player, while the broken block's single drop stays at its
        // own position.
        assertEquals(26, dropsAtPlayer(game));
        assertEquals(1, game.server.level.drops.get(START).size());
        // One point of damage per block: the 26 vein blocks plus the broken one.
        assertEquals(27, game.player.getMainHandItem().getDamageValue());
        // 26 blocks at 0.5 food each: 5 saturation, then 8 food.
        assertEquals(0.0F, game.player.getFoodData().getSaturationLevel());
        assertEquals(12, game.player.getFoodData().getFoodLevel());
    }

    @Test
    void delayedVeinBreaksABlockEveryThirdTickUntilLogout() {
        // The break's own tick and the next count the 2 ticks down; the third breaks a block.
        Main game = vein("/veinminer config breakdelay enable", "break 10 60 10", "tick 0");
        assertEquals(26, left(game));
        game.tick();
        assertEquals(25, left(game));
        // Two ticks plus the line's own tick make the three needed for the next block, so 25
        // becomes 24.
        game.run("tick 2");
        assertEquals(24, left(game));
        game.run("logout");
        // The logout line and tick 5 make six ticks, room for two blocks, yet none is taken.
        game.run("tick 5");
        assertEquals(24, left(game));
    }

    @Test
    void delayedVeinSkipsAChangedBlockAndEndsOnRelease() {
        Main game = vein("/veinminer config breakdelay enable", "break 10 60 10", "fill 10 60 11 10 60 11 dirt",
            "tick 0");
        // The third tick reached the dirt and broke nothing, so 26 remain: 25 ore and the dirt.
        assertEquals(26, left(game));
        game.run("tick 2");
        assertEquals(25, left(game));
        game.run("key up");
        game.run("tick 5");
        // The key-up line and tick 5 make seven ticks with no block taken.
        assertEquals(25, left(game));
    }

    @Test
    void maxBlocksCapsTheVeinAndMinusOneLiftsTheCap() {
        // The cap counts vein blocks only: 27 minus the broken one minus 5 leaves 21.
        assertEquals(21, left(vein("/veinminer config maxblocks 5", "break 10 60 10")));
        assertEquals(26, left(vein("/veinminer config maxblocks 0", "break 10 60 10")));
        assertEquals(0, left(vein("/veinminer config maxblocks -1", "break 10 60 10")));
    }

    @Test
    void blocksTheToolCannotHarvestAreLeftOut() {
        Main game = vein("hold wooden_pickaxe", "break 10 60 10");
        // The broken block still goes, without a drop, and none of the ore around it is taken.
        assertEquals(26, left(game));
        assertTrue(game.server.level.drops.isEmpty());
    }

    @Test
    void onlyTheSingleBreakWithoutKeyWhenDisabledOrAsSpectator() {
        assertEquals(26, left(vein("key up", "break 10 60 10")));
        assertEquals(26, left(vein("/veinminer disable", "break 10 60 10")));
        assertEquals(26, left(vein("mode spectator", "break 10 60 10")));
    }

    @Test
    void veinStopsWhenTheToolBreaks() {
        Main game = vein();
        game.player.getMainHandItem().hurtAndBreak(240, game.player, EquipmentSlot.MAINHAND);
        game.run("break 10 60 10");
        assertEquals(10, dropsAtPlayer(game));
        assertTrue(game.player.getMainHandItem().isEmpty());
        // 27 minus 16 is 11 blocks: the broken one and the ten vein blocks that dropped at the
        // player.
        assertEquals(16, left(game));
    }

    @Test
    void veinStopsWhenHungerRunsShort() {
        // 2 food a block: 5 saturation and 19 food pay for 12 blocks; 1 food is left.
        Main game = vein("/veinminer config hungerdrain 2.0", "break 10 60 10");
        // Twelve vein blocks drop, and with 1 food left the 2 that a thirteenth costs is not
        // there.
        assertEquals(12, dropsAtPlayer(game));
        assertEquals(1, game.player.getFoodData().getFoodLevel());
    }

    @Test
    void creativeBreaksWithAnyToolWithoutDropsOrCost() {
        Main game = vein("mode creative", "hold wooden_pickaxe", "break 10 60 10");
        assertEquals(0, left(game));
        assertTrue(game.server.level.drops.isEmpty());
        // A fresh player's saturation 5 and food 20 are unchanged, so nothing was spent.
        assertEquals(5.0F, game.player.getFoodData().getSaturationLevel());
        assertEquals(20, game.player.getFoodData().getFoodLevel());
    }
}
