// Stand-in for NeoForge's mod loader: finds mods by their neoforge.mods.toml, constructs their @Mod classes, runs common setup,
// registers @EventBusSubscriber classes on the game bus, and reads each mod's server config when a server starts.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private static boolean loaded;

    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) ModList.get().mods.put(mod.get("modId"), new ModContainer(mod.get("modId")));
            Path root = root(url);
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    // Only classes that name either annotation are loaded: Mixin refuses to load a mixin class.
                    String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                    if (bytes.contains("Lnet/neoforged/fml/common/Mod;") || bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;"))
                        classes.add(Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, loader));
                }
            }
        }
        for (Class<?> type : classes) if (type.isAnnotationPresent(Mod.class)) {
            ModContainer mod = ModList.get().mods.get(type.getAnnotation(Mod.class).value());
            try { type.getConstructor(ModContainer.class).newInstance(mod); } catch (NoSuchMethodException e) { type.getConstructor().newInstance(); }
        }
        for (ModContainer mod : ModList.get().mods.values()) mod.getEventBus().post(new FMLCommonSetupEvent()).runQueuedWork();
        for (Class<?> type : classes) if (type.isAnnotationPresent(EventBusSubscriber.class)) NeoForge.EVENT_BUS.register(type);
    }

    private static Path root(URL url) throws Exception {
        if (!url.getProtocol().equals("jar")) return Path.of(url.toURI()).getParent().getParent();
        String jar = url.getPath().substring(0, url.getPath().indexOf("!/"));
        return FileSystems.newFileSystem(Path.of(new URI(jar))).getPath("/");
    }

    /** Each mod's SERVER config is read from <world>/serverconfig/<modid>-server.toml. */
    public static void loadServerConfigs(Path folder) {
        for (ModContainer mod : ModList.get().mods.values()) if (mod.configs.containsKey(ModConfig.Type.SERVER))
            mod.configs.get(ModConfig.Type.SERVER).load(folder.resolve(mod.getModId() + "-server.toml"));
    }
}
