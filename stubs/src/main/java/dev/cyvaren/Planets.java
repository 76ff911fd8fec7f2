// Stand-in for the planets mod's API (no mod id: PlanetAccessMixin finds it by class name): safe spots, arrivals, landing platforms and exits.
package dev.cyvaren;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class Planets {
    // Room for a player at the spot and above it, and ground below.
    public static boolean safeAt(ServerLevel level, ServerPlayer player, Vec3 pos) {
        BlockPos at = BlockPos.containing(pos);
        return level.getBlockState(at).isAir() && level.getBlockState(at.above()).isAir() && !level.getBlockState(at.below()).isAir();
    }

    // The nearest safe spot at or above pos; null when there is none below the build limit.
    public static Vec3 safe(ServerLevel level, ServerPlayer player, Vec3 pos) {
        for (Vec3 at = pos; at.y < 320; at = at.add(0, 1, 0)) if (safeAt(level, player, at)) return at;
        return null;
    }

    public static boolean teleport(ServerPlayer player, ServerLevel level, Vec3 pos) {
        if (!safeAt(level, player, pos)) return false;
        player.teleportTo(level, pos.x, pos.y, pos.z, 0, 0);
        return true;
    }

    // A 3x3 stone floor under pos; returns how many blocks were placed.
    public static int platform(ServerLevel level, BlockPos pos) {
        int placed = 0;
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) if (level.setBlockAndUpdate(pos.offset(dx, -1, dz), Blocks.STONE.defaultBlockState())) placed++;
        return placed;
    }

    // A two-high portal east of pos, unless one is there already.
    public static boolean ensureExit(ServerLevel level, BlockPos pos) {
        BlockPos exit = pos.offset(1, 0, 0);
        return level.getBlockState(exit).is(Blocks.NETHER_PORTAL)
                || level.setBlockAndUpdate(exit, Blocks.NETHER_PORTAL.defaultBlockState()) && level.setBlockAndUpdate(exit.above(), Blocks.NETHER_PORTAL.defaultBlockState());
    }
}
