// Stand-in for Minecraft's chat Component: plain text. Nothing renders styles here, so they are
// not kept.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(UnaryOperator<Style> style) {
        return this;
    }

    public String getString() {
        return text;
    }
}
