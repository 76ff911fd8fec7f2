// Stand-in for NeoForge's BlockSnapshot.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Records only level, position and state, without NeoForge's block entity data.
 */
public record BlockSnapshot(Level getLevel, BlockPos getPos, BlockState getState) {
    public static BlockSnapshot create(Level level, BlockPos pos) { return new BlockSnapshot(level, pos, level.getBlockState(pos)); }
}
