// Stand-in for Minecraft's Blocks: the few blocks of the stand-in game.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", -1);
    public static final Block STONE = new Block("stone", 0);
    public static final Block DIRT = new Block("dirt", -1);
    public static final Block IRON_ORE = new Block("iron_ore", 1);
    public static final Block DIAMOND_ORE = new Block("diamond_ore", 2);

    /**
     * Unknown names throw; Minecraft's block registry gives air instead.
     */
    public static Block byName(String name) {
        return Block.REGISTRY.stream().filter(block -> block.name.equals(name)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Unknown block " + name));
    }
}
