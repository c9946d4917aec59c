// Stand-in for Minecraft's Items: the few items of the stand-in game.
package net.minecraft.world.item;

import java.util.List;

public class Items {
    public static final Item AIR = new Item("air", -1, 0);
    public static final Item WOODEN_PICKAXE = new Item("wooden_pickaxe", 0, 59);
    public static final Item STONE_PICKAXE = new Item("stone_pickaxe", 1, 131);
    public static final Item IRON_PICKAXE = new Item("iron_pickaxe", 2, 250);
    public static final Item DIAMOND_PICKAXE = new Item("diamond_pickaxe", 3, 1561);

    /**
     * Unknown names throw here; Minecraft's item registry gives air for unknown ids.
     */
    public static Item byName(String name) {
        return List.of(AIR, WOODEN_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, DIAMOND_PICKAXE).stream()
            .filter(item -> item.name.equals(name)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Unknown item " + name));
    }
}
