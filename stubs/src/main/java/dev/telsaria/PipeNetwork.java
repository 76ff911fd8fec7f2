// Stand-in for factory_works's pipe networks: the cache of a level's networks, rebuilt on next use once dropped.
package dev.telsaria;

import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PipeNetwork {
    private static final Logger LOG = LoggerFactory.getLogger("factory_works");

    public static void invalidate(Level level) { LOG.info("Dropped the pipe networks of {}", level.dimension().location()); }
}
