// Stand-in for Minecraft's GameType: the game modes of the stand-in game.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR
}
