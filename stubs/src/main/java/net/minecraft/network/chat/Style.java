// Stand-in for Minecraft's chat Style: colours are accepted and not rendered.
package net.minecraft.network.chat;

public class Style {
    public Style withColor(int color) {
        return this;
    }
}
