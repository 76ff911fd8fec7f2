// Stand-in for Minecraft's NbtIo, using Java serialization.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class NbtIo {
    public static void write(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        try (var out = new ObjectOutputStream(Files.newOutputStream(file))) { out.writeObject(tag); }
    }

    public static CompoundTag read(Path file) throws IOException {
        // These files hold Java object streams, not the binary NBT format that Minecraft's NbtIo
        // reads and writes, so neither one can read the other's files.
        try (var in = new ObjectInputStream(Files.newInputStream(file))) { return (CompoundTag) in.readObject(); }
        catch (ClassNotFoundException e) { throw new IOException(e); }
    }
}
