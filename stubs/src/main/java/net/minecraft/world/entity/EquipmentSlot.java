// Stand-in for Minecraft's EquipmentSlot: the player's main hand.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND
}
