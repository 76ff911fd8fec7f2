// Stand-in for Minecraft's NbtIo: saves a CompoundTag to a file in a plain binary format (type byte, then payload).
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;

public class NbtIo {
    public static void write(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        try (var out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) { out.writeByte(tag.getId()); write(tag, out); }
    }

    public static CompoundTag read(Path file) throws IOException {
        try (var in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) { return (CompoundTag) read(in.readByte(), in); }
    }

    private static void write(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof IntTag t) out.writeInt(t.value());
        else if (tag instanceof LongTag t) out.writeLong(t.value());
        else if (tag instanceof StringTag t) out.writeUTF(t.value());
        else if (tag instanceof IntArrayTag t) { out.writeInt(t.value().length); for (int v : t.value()) out.writeInt(v); }
        else if (tag instanceof ListTag t) { out.writeByte(t.elementType()); out.writeInt(t.size()); for (Tag e : t) write(e, out); }
        else if (tag instanceof CompoundTag t) {
            for (var e : t.tags.entrySet()) { out.writeByte(e.getValue().getId()); out.writeUTF(e.getKey()); write(e.getValue(), out); }
            out.writeByte(0); // end of compound
        }
    }

    private static Tag read(byte type, DataInput in) throws IOException {
        switch (type) {
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case Tag.TAG_LIST: { ListTag l = new ListTag(); byte t = in.readByte(); for (int n = in.readInt(); n > 0; n--) l.add(read(t, in)); return l; }
            case Tag.TAG_COMPOUND: { CompoundTag c = new CompoundTag(); for (byte t; (t = in.readByte()) != 0; ) c.put(in.readUTF(), read(t, in)); return c; }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
