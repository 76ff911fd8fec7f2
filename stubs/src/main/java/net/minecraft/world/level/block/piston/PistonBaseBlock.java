// Stand-in for Minecraft's PistonBaseBlock.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.PistonEvent;

public class PistonBaseBlock extends Block {
    public PistonBaseBlock() { super(0, null); }

    // Obsidian stays put; unlike the game, the stand-in moves blocks with their block entities.
    public static boolean isPushable(BlockState state, Level level, BlockPos pos, Direction movement, boolean allowDestroy, Direction pistonFacing) {
        // Besides obsidian, Minecraft also refuses bedrock, blocks past the build height and
        // blocks whose push reaction blocks movement.
        return !state.is(Blocks.OBSIDIAN) && level.hasChunkAt(pos.relative(movement));
    }

    /** Extends or retracts the piston at pos; returns whether it moved. */
    public static boolean move(Level level, BlockPos pos, Direction facing, boolean extend) {
        if (NeoForge.EVENT_BUS.post(new PistonEvent.Pre(level, pos, facing, extend ? PistonEvent.PistonMoveType.EXTEND : PistonEvent.PistonMoveType.RETRACT)).isCanceled()) return false;
        PistonStructureResolver resolver = new PistonStructureResolver(level, pos, facing, extend);
        if (!resolver.resolve()) return false;
        // Destroyed blocks simply vanish here; Minecraft drops their items.
        resolver.getToDestroy().forEach(level::removeBlock);
        // The farthest block moves first, so none is overwritten.
        List<BlockPos> push = new ArrayList<>(resolver.getToPush());
        Collections.reverse(push);
        // Blocks arrive at once here; Minecraft turns them into moving piston blocks and places a
        // piston head.
        for (BlockPos p : push) level.moveBlock(p, p.relative(extend ? facing : facing.getOpposite()));
        return true;
    }
}
