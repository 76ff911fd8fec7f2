// Stand-in for the dedicated server's entry point: runs the console on a world folder inside the Mixin-transforming class loader.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import net.neoforged.fml.loading.TransformingLoader;

public final class Main {
    /**
     * Minecraft's Main reads named options and server.properties, while this one takes only the
     * world folder as its first argument and defaults to "world".
     */
    public static void main(String[] args) throws Exception { run(Path.of(args.length > 0 ? args[0] : "world"), new BufferedReader(new InputStreamReader(System.in))); }

    public static void run(Path world, BufferedReader in) throws Exception {
        ClassLoader loader = TransformingLoader.get();
        Thread.currentThread().setContextClassLoader(loader);
        try { loader.loadClass("net.minecraft.server.dedicated.Console").getMethod("run", Path.class, BufferedReader.class).invoke(null, world, in); }
        catch (InvocationTargetException e) { throw (Exception) e.getCause(); }
    }
}
