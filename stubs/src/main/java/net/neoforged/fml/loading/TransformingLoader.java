// Stand-in for NeoForge's mod loader: Mixin's start-up and the class loader that applies the mixins.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class TransformingLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "com.llamalad7.", "org.objectweb.", "com.google.", "com.electronwill.", "net.neoforged.bus.", "net.jodah.",
        "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "net.neoforged.fml.loading."};
    private static TransformingLoader instance;
    private static RuntimeException failure;
    private static IMixinTransformer transformer;

    private TransformingLoader() { super(TransformingLoader.class.getClassLoader()); }

    // The instance exists before the targets load, as Mixin's class provider loads through it. A failed start is
    // rethrown on later calls.
    public static synchronized ClassLoader get() {
        if (failure != null) throw failure;
        if (instance != null) return instance;
        instance = new TransformingLoader();
        try {
            MixinBootstrap.init();
            for (URL url : Collections.list(instance.getParent().getResources("META-INF/neoforge.mods.toml")))
                for (Config mixin : new TomlParser().parse(url).<List<Config>>getOrElse("mixins", List.of())) Mixins.addConfiguration(mixin.get("config"));
            MixinHost.phases.accept(MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinHost) MixinService.getService()).transformer();
            MixinExtrasBootstrap.init();
            // Selecting the configs takes them out of Mixins.getConfigs() and fills in their targets; loading each
            // target applies its mixins now, so a mismatch stops the start.
            List<org.spongepowered.asm.mixin.transformer.Config> configs = List.copyOf(Mixins.getConfigs());
            transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "");
            for (org.spongepowered.asm.mixin.transformer.Config config : configs)
                for (String target : config.getConfig().getTargets()) Class.forName(target, true, instance);
            return instance;
        } catch (Throwable e) {
            throw failure = new IllegalStateException("Mixin start failed", e);
        }
    }

    // Untransformed class bytes, from the parent's resources.
    static byte[] bytes(String name) throws ClassNotFoundException {
        URL url = TransformingLoader.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
        if (url == null) throw new ClassNotFoundException(name);
        try (InputStream in = url.openStream()) { return in.readAllBytes(); } catch (IOException e) { throw new ClassNotFoundException(name, e); }
    }

    @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return getParent().loadClass(name);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            return loaded != null ? loaded : findClass(name);
        }
    }

    @Override protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
        return defineClass(name, bytes, 0, bytes.length);
    }
}
