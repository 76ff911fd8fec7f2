// Stand-in for Minecraft's ListTag: a mutable NBT list whose element type is that of its elements.
package net.minecraft.nbt;

public class ListTag extends java.util.ArrayList<Tag> implements Tag {
    byte elementType() { return isEmpty() ? 0 : get(0).getId(); }
    public byte getId() { return TAG_LIST; }
    public String getAsString() { return stream().map(Tag::getAsString).collect(java.util.stream.Collectors.joining(",", "[", "]")); }
}
