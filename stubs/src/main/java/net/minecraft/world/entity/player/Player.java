// Stand-in for Minecraft's Player: name and id, game mode, main hand, food and a fixed position.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class Player {
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private final FoodData foodData = new FoodData();
    public GameType gameMode = GameType.SURVIVAL;
    public ItemStack mainHand = ItemStack.EMPTY;

    public Player(String name) {
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void causeFoodExhaustion(float exhaustion) {
        foodData.addExhaustion(exhaustion);
    }

    /**
     * Fixed in this stub; Minecraft gives the block position the player stands in, which moves
     * with it.
     */
    public BlockPos blockPosition() {
        return new BlockPos(0, 64, 0);
    }
}
