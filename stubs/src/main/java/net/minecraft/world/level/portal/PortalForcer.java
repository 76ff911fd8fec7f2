// Stand-in for Minecraft's PortalForcer.
package net.minecraft.world.level.portal;

import java.util.Optional;
import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

public class PortalForcer {
    private final ServerLevel level;

    public PortalForcer(ServerLevel level) { this.level = level; }

    /** A two wide, three high portal standing on pos along the axis. */
    public Optional<BlockUtil.FoundRectangle> createPortal(BlockPos pos, Direction.Axis axis) {
        Direction along = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        // No obsidian frame is built and pos is used as given; Minecraft looks for a fitting spot
        // and frames the portal.
        for (int i = 0; i < 2; i++) for (int h = 0; h < 3; h++) level.setBlock(pos.relative(along, i).relative(Direction.UP, h), Blocks.NETHER_PORTAL.defaultBlockState());
        return Optional.of(new BlockUtil.FoundRectangle(pos, 2, 3));
    }
}
