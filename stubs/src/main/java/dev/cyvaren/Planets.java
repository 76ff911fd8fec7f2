// Stand-in for the planets mod's API (no mod id; PlanetAccessMixin targets it by name).
package dev.cyvaren;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class Planets {
    // Air at the spot and above it, ground below.
    public static boolean safeAt(ServerLevel l, ServerPlayer p, Vec3 pos) {
        BlockPos at = BlockPos.containing(pos);
        return l.getBlockState(at).isAir() && l.getBlockState(at.above()).isAir() && !l.getBlockState(at.below()).isAir();
    }

    // The nearest safe spot upward; null if none below the build limit.
    public static Vec3 safe(ServerLevel l, ServerPlayer p, Vec3 pos) {
        for (Vec3 at = pos; at.y < 320; at = at.add(0, 1, 0)) if (safeAt(l, p, at)) return at;
        return null;
    }

    public static boolean teleport(ServerPlayer p, ServerLevel l, Vec3 pos) {
        if (!safeAt(l, p, pos)) return false;
        p.teleportTo(l, pos.x, pos.y, pos.z, 0, 0);
        return true;
    }

    // A 3x3 stone floor under pos; returns how many blocks were placed.
    public static int platform(ServerLevel l, BlockPos pos) {
        int placed = 0;
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) if (l.setBlockAndUpdate(pos.offset(dx, -1, dz), Blocks.STONE.defaultBlockState())) placed++;
        return placed;
    }

    // A two-high portal east of pos, unless one is there.
    public static boolean ensureExit(ServerLevel l, BlockPos pos) {
        BlockPos exit = pos.offset(1, 0, 0);
        BlockState portal = Blocks.NETHER_PORTAL.defaultBlockState();
        return l.getBlockState(exit).is(Blocks.NETHER_PORTAL) || l.setBlockAndUpdate(exit, portal) && l.setBlockAndUpdate(exit.above(), portal);
    }
}
