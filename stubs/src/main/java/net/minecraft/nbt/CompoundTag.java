// Stand-in for Minecraft's CompoundTag; getters give a default when absent or of another type.
package net.minecraft.nbt;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new java.util.LinkedHashMap<>();

    /**
     * Minecraft's CompoundTag throws on a null tag; this stub stores it.
     */
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putString(String key, String v) { put(key, StringTag.valueOf(v)); }
    public void putInt(String key, int v) { put(key, new IntTag(v)); }
    public void putLong(String key, long v) { put(key, new LongTag(v)); }
    public void putUUID(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        put(key, new IntArrayTag(new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }
    public String getString(String key) { return tags.get(key) instanceof StringTag t ? t.value() : ""; }
    public int getInt(String key) { return tags.get(key) instanceof IntTag t ? t.value() : 0; }
    public long getLong(String key) { return tags.get(key) instanceof LongTag t ? t.value() : 0; }
    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag t && t.value().length == 4; }
    public UUID getUUID(String key) {
        int[] a = ((IntArrayTag) tags.get(key)).value();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public ListTag getList(String key, int type) { return tags.get(key) instanceof ListTag t && (t.isEmpty() || t.get(0).getId() == type) ? t : new ListTag(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public byte getId() { return TAG_COMPOUND; }
    /**
     * Keys and strings come out unquoted, unlike Minecraft's SNBT text, which quotes strings.
     */
    public String getAsString() { return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue().getAsString()).collect(java.util.stream.Collectors.joining(",", "{", "}")); }
}
