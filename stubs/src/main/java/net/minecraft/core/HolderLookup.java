// Stand-in for Minecraft's HolderLookup: the registry access handed to saving code, which needs none here.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
