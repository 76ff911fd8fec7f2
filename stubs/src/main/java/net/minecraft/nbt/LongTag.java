// Stand-in for Minecraft's LongTag: a long NBT value.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    public static LongTag valueOf(long v) { return new LongTag(v); }
    public byte getId() { return TAG_LONG; }
    public String getAsString() { return String.valueOf(value); }
}
