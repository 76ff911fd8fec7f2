/*
 * Starts Main on a temporary world with a script as its console input, captures the printed output
 * and offers order-checking assertions. One Server keeps its world directory, so repeated run
 * calls continue the same saved state and read any config written between them.
 */
package dev.welsatix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;

/** Runs console scripts on the stand-in server, the way the README's start command does. */
final class Server {
    /** What the JVM's first start printed: the mod loading happens once, as in the game. */
    static String firstStart;
    final Path world;

    Server() throws Exception { world = Files.createTempDirectory("world"); }

    /** A fresh world each time. */
    static String play(String script) throws Exception { return new Server().run(script); }

    /** One server start on this world, ending with a stop; returns everything printed. */
    String run(String script) throws Exception {
        // System.out is replaced process-wide for the whole run and is restored in finally, even
        // when the start throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try { Main.run(world, new BufferedReader(new StringReader(script))); } finally { System.setOut(out); }
        String text = buffer.toString(StandardCharsets.UTF_8);
        // Only the first run in the JVM fills firstStart, because later starts do not print the
        // mod loading again.
        if (firstStart == null) firstStart = text;
        // Any run whose output contains "error:" fails here, with the whole output as the message.
        assertTrue(!text.contains("error:"), text);
        return text;
    }

    static Path sources() { return Path.of("src/main/java/dev/welsatix"); }

    /**
     * Writes or replaces serverconfig/<mod>-server.toml in this world; the new values are read on
     * the next run.
     */
    void config(String mod, String toml) throws Exception {
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig").resolve(mod + "-server.toml"), toml);
    }

    /** Asserts each line was printed, in this order. */
    static void printed(String out, String... lines) {
        // Each search starts just past the previous match, so a line expected twice must occur
        // twice. For out "x a x" and lines "x", "x", the first is found at 0, at becomes 1, and
        // the second is found at 4.
        int at = 0;
        for (String line : lines) {
            int found = out.indexOf(line, at);
            assertTrue(found >= 0, "missing «" + line + "» after position " + at + " in:\n" + out);
            at = found + line.length();
        }
    }

    static void absent(String out, String text) { assertTrue(!out.contains(text), "unexpected «" + text + "» in:\n" + out); }
}
