// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Holds only a block and one facing; Minecraft's state carries any set of block properties.
 */
public record BlockState(Block getBlock, Direction facing) {
    public BlockState facing(Direction to) { return new BlockState(getBlock, to); }
    public boolean is(Block block) { return getBlock == block; }
    public boolean isAir() { return getBlock == Blocks.AIR; }
}
