// Stand-in for Minecraft's LongTag.
package net.minecraft.nbt;

/**
 * Minecraft's LongTag has a private constructor and valueOf, while this record can be built
 * directly with new.
 */
public record LongTag(long value) implements Tag {
    public byte getId() { return TAG_LONG; }
    public String getAsString() { return String.valueOf(value); }
}
