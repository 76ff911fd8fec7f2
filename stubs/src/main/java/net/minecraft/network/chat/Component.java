// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

public final class Component {
    private final String text;
    private Component(String text) { this.text = text; }
    public static Component literal(String text) { return new Component(text); }
    public String getString() { return text; }
    /**
     * toString gives the bare text here, while Minecraft's components print their contents and
     * style.
     */
    @Override public String toString() { return text; }
}
