// Stand-in for Minecraft's IntArrayTag (UUIDs are 4 ints).
package net.minecraft.nbt;

/**
 * Record equality compares the array by reference; Minecraft's IntArrayTag compares contents.
 */
public record IntArrayTag(int[] value) implements Tag {
    public byte getId() { return TAG_INT_ARRAY; }
    public String getAsString() { return java.util.Arrays.toString(value); }
}
