// Stand-in for Minecraft's PistonStructureResolver.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PistonStructureResolver {
    private final Level level;
    private final BlockPos pistonPos;
    private final Direction facing;
    private final boolean extending;
    private final List<BlockPos> toPush = new ArrayList<>(), toDestroy = new ArrayList<>();

    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction facing, boolean extending) { this.level = level; this.pistonPos = pistonPos; this.facing = facing; this.extending = extending; }
    public List<BlockPos> getToPush() { return toPush; }
    public List<BlockPos> getToDestroy() { return toDestroy; }

    /** Extending pushes the line in front, twelve blocks at most; retracting pulls back the one block in front of the head. */
    public boolean resolve() {
        toPush.clear(); toDestroy.clear();
        Direction move = extending ? facing : facing.getOpposite();
        for (BlockPos p = pistonPos.relative(facing, extending ? 1 : 2); ; p = p.relative(move)) {
            BlockState state = level.getBlockState(p);
            if (state.isAir()) return true;
            if (!PistonBaseBlock.isPushable(state, level, p, move, true, facing)) return false;
            // Only a torch breaks here; Minecraft breaks every block whose push reaction is
            // destroy and follows slime and honey blocks to what sticks to them.
            if (state.is(Blocks.TORCH)) { toDestroy.add(p); return true; }
            if (toPush.size() == 12) return false;
            toPush.add(p);
            if (!extending) return true;
        }
    }
}
