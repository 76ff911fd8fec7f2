// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            // A read failure throws here; Minecraft logs it and makes new data instead.
            try { return Files.exists(file) ? factory.deserializer().apply(NbtIo.read(file), REGISTRIES) : factory.constructor().get(); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    public void save() throws IOException {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) if (entry.getValue().isDirty()) {
            NbtIo.write(entry.getValue().save(new CompoundTag(), REGISTRIES), folder.resolve(entry.getKey() + ".dat"));
            entry.getValue().setDirty(false);
        }
    }
}
