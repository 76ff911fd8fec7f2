// Stand-in for Minecraft's IntArrayTag: an int[] NBT value (UUIDs are stored as 4 ints).
package net.minecraft.nbt;

public record IntArrayTag(int[] value) implements Tag {
    public byte getId() { return TAG_INT_ARRAY; }
    public String getAsString() { return java.util.Arrays.toString(value); }
}
