// Stand-in for NeoForge's mod loader: starts Mixin and loads the game and mod classes with the mixins applied.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class TransformingLoader extends ClassLoader {
    static final ClassLoader PARENT = TransformingLoader.class.getClassLoader();
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "com.llamalad7.", "org.objectweb.", "com.google.", "com.electronwill.", "net.neoforged.bus.", "net.jodah.",
        "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "net.neoforged.fml.loading."};
    private static TransformingLoader instance;
    private static RuntimeException failure;
    private static IMixinTransformer transformer;

    private TransformingLoader() { super(PARENT); }

    // Mixin's class provider loads through the instance, so it exists before the targets load. A failed start is rethrown.
    public static synchronized ClassLoader get() {
        if (instance == null) try {
            instance = new TransformingLoader();
            MixinBootstrap.init();
            for (var url : PARENT.resources("META-INF/neoforge.mods.toml").toList())
                for (Config mixin : new TomlParser().parse(url).<List<Config>>getOrElse("mixins", List.of())) Mixins.addConfiguration(mixin.get("config"));
            transformer = ((MixinHost) MixinService.getService()).start();
            MixinExtrasBootstrap.init();
            // Selecting the configs fills in their targets (and empties Mixins.getConfigs()); loading each one now makes a broken mixin stop the start.
            var configs = List.copyOf(Mixins.getConfigs());
            transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "");
            for (var config : configs) for (String target : config.getConfig().getTargets()) Class.forName(target, true, instance);
        } catch (Throwable e) {
            failure = new IllegalStateException("Mixin start failed", e);
        }
        if (failure != null) throw failure;
        return instance;
    }

    // Untransformed class bytes from the parent; the name may use dots or slashes.
    static byte[] bytes(String name) throws ClassNotFoundException {
        InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class");
        if (in == null) throw new ClassNotFoundException(name);
        try (in) { return in.readAllBytes(); } catch (IOException e) { throw new ClassNotFoundException(name, e); }
    }

    @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return PARENT.loadClass(name);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
