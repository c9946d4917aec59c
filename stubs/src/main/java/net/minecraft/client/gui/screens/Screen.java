// Stand-in for Minecraft's Screen: no renderer here, so a screen is only an object.
package net.minecraft.client.gui.screens;

public class Screen {
}
