// Stand-in for Minecraft's Tag: a typed NBT value; the ids are the on-disk type bytes NbtIo writes.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
    byte getId();
    String getAsString();
}
