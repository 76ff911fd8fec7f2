// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Only the bounded nextInt is offered here, while Minecraft's RandomSource also has nextFloat,
     * nextDouble, nextBoolean and more.
     */
    int nextInt(int bound);

    static RandomSource create(long seed) { return new Random(seed)::nextInt; }
}
