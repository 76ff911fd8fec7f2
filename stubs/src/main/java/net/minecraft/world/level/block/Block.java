// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final int flammability;
    private final BiFunction<BlockPos, BlockState, BlockEntity> entity;
    private final BlockState defaultState = new BlockState(this, Direction.NORTH);

    public Block(int flammability, BiFunction<BlockPos, BlockState, BlockEntity> entity) { this.flammability = flammability; this.entity = entity; }
    public BlockState defaultBlockState() { return defaultState; }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return entity == null ? null : entity.apply(pos, state); }
}
