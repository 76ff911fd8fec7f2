// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<ResourceLocation, T> byName = new HashMap<>();
    private final Map<T, ResourceLocation> names = new HashMap<>();
    public <V extends T> V register(String name, V value) { ResourceLocation id = ResourceLocation.parse(name); byName.put(id, value); names.put(value, id); return value; }
    public T get(ResourceLocation name) { return byName.get(name); }
    public ResourceLocation getKey(T value) { return names.get(value); }
}
