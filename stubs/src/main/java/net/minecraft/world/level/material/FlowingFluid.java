// Stand-in for Minecraft's FlowingFluid.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid {
    public static final FlowingFluid WATER = new FlowingFluid();

    /** One step of flow from the water at pos toward a side; returns whether water now stands there. */
    public boolean flow(Level level, BlockPos pos, Direction side) {
        BlockPos to = pos.relative(side);
        if (level.getBlockState(pos).is(Blocks.WATER) && canPassThroughWall(side, level, pos, level.getBlockState(pos), to, level.getBlockState(to)))
            spreadTo(level, to, level.getBlockState(to), side, new FluidState(this));
        return level.getBlockState(to).is(Blocks.WATER);
    }

    // Water passes only into air.
    public boolean canPassThroughWall(Direction direction, BlockGetter getter, BlockPos from, BlockState fromState, BlockPos to, BlockState toState) { return toState.isAir(); }
    /**
     * The fluid and direction are ignored and full water is always set; Minecraft places the block
     * of the given fluid state.
     */
    public void spreadTo(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluid) { level.setBlock(pos, Blocks.WATER.defaultBlockState()); }
}
