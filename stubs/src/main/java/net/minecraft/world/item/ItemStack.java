// Stand-in for Minecraft's ItemStack: one item with its damage; it empties when it breaks.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;
    private int count = 1;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getDamageValue() {
        return damage;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return getItem().tier >= state.getBlock().tier;
    }

    /**
     * Player and slot are ignored here; Minecraft spares creative players' tools and applies
     * Unbreaking.
     */
    public void hurtAndBreak(int amount, Player player, EquipmentSlot slot) {
        if (isEmpty() || item.maxDamage == 0) {
            return;
        }
        damage += amount;
        if (damage >= item.maxDamage) {
            count = 0;
        }
    }

    @Override
    public String toString() {
        return getItem() + " damage " + damage;
    }
}
