// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

/**
 * Accepts tags of mixed types in one list, unlike Minecraft's ListTag, which rejects an element
 * whose type differs from the rest.
 */
public class ListTag extends java.util.ArrayList<Tag> implements Tag {
    public byte getId() { return TAG_LIST; }
    public String getAsString() { return stream().map(Tag::getAsString).collect(java.util.stream.Collectors.joining(",", "[", "]")); }
}
