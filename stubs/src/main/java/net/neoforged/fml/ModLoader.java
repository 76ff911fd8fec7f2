// Stand-in for NeoForge's mod loader: finds, constructs and sets up the mods, and reads their server configs.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private static boolean loaded;

    // Constructs the @Mod classes beside each neoforge.mods.toml, runs common setup, then registers the @EventBusSubscriber classes.
    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        var loader = ModLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (var url : loader.resources("META-INF/neoforge.mods.toml").toList()) {
            for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) ModList.get().mods.put(mod.get("modId"), new ModContainer(mod.get("modId")));
            if (url.getProtocol().equals("jar")) FileSystems.newFileSystem(url.toURI(), Map.of());
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (var files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    // Only classes naming either annotation are loaded: Mixin refuses to load a mixin class.
                    String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                    if (bytes.contains("Lnet/neoforged/fml/common/Mod;") || bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;"))
                        classes.add(Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, loader));
                }
            }
        }
        for (Class<?> type : classes) if (type.isAnnotationPresent(Mod.class)) {
            // Only a ModContainer argument or none is accepted here; NeoForge can also pass the
            // mod's event bus and side.
            try { type.getConstructor(ModContainer.class).newInstance(ModList.get().mods.get(type.getAnnotation(Mod.class).value())); }
            catch (NoSuchMethodException e) { type.getConstructor().newInstance(); }
        }
        // Queued work runs at once on the loading thread; NeoForge runs it on the main thread
        // after parallel setup.
        for (ModContainer mod : ModList.get().mods.values()) mod.getEventBus().post(new FMLCommonSetupEvent()).runQueuedWork();
        // Every subscriber goes on the game bus; NeoForge picks the bus from the annotation and
        // skips classes meant for another side.
        for (Class<?> type : classes) if (type.isAnnotationPresent(EventBusSubscriber.class)) NeoForge.EVENT_BUS.register(type);
    }

    // Each mod's SERVER config is read from <world>/serverconfig/<modid>-server.toml.
    public static void loadServerConfigs(Path folder) {
        for (ModContainer mod : ModList.get().mods.values()) if (mod.configs.containsKey(ModConfig.Type.SERVER))
            mod.configs.get(ModConfig.Type.SERVER).load(folder.resolve(mod.getModId() + "-server.toml"));
    }
}
