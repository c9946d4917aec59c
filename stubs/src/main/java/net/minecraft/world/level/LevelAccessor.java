// Stand-in for Minecraft's LevelAccessor: what a block event says of its level.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean isClientSide();
}
