// Stand-in for Minecraft's Tag; serializable for NbtIo.
package net.minecraft.nbt;

public interface Tag extends java.io.Serializable {
    byte TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
    byte getId();
    String getAsString();
}
