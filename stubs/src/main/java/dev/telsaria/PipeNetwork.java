// Stand-in for factory_works's pipe networks.
package dev.telsaria;

import net.minecraft.world.level.Level;
import org.slf4j.LoggerFactory;

public final class PipeNetwork {
    public static void invalidate(Level level) { LoggerFactory.getLogger("factory_works").info("Dropped the pipe networks of {}", level.dimension().location()); }
}
