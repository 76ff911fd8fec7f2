// Stand-in for Minecraft's BlockUtil.
package net.minecraft;

import net.minecraft.core.BlockPos;

public final class BlockUtil {
    public record FoundRectangle(BlockPos minCorner, int axis1Size, int axis2Size) {}
}
