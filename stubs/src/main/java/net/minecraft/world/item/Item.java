// Stand-in for Minecraft's Item: its name, its pickaxe tier (-1: not a pickaxe) and its
// durability (0: takes no damage).
package net.minecraft.world.item;

public class Item {
    public final String name;
    public final int tier;
    public final int maxDamage;

    public Item(String name, int tier, int maxDamage) {
        this.name = name;
        this.tier = tier;
        this.maxDamage = maxDamage;
    }

    @Override
    public String toString() {
        return name;
    }
}
