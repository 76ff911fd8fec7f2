/*
 * Stops the portal forcer from building a new portal near protected chunks. When claims are
 * enabled and the current command flag in AdminContext is not set, every chunk overlapping a
 * 41-block square around the requested position is tested. If any of them is protected,
 * createPortal returns an empty result instead of building.
 */
package dev.welsatix.mixin;

import dev.welsatix.AdminContext;
import dev.welsatix.ChunkClaims;

import java.util.Optional;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.portal.PortalForcer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PortalForcer.class)
abstract class ClaimPortalMixin {
    @Shadow @Final private ServerLevel level;

    @Inject(method = "createPortal", at = @At("HEAD"), cancellable = true)
    private void welsatix$portal(BlockPos pos, Direction.Axis axis, CallbackInfoReturnable<Optional<BlockUtil.FoundRectangle>> ci) {
        // Disabled claims or an admin command skip the scan entirely, so vanilla portal creation
        // runs unchanged.
        if (!ChunkClaims.enabled() || AdminContext.COMMAND.get()) return;
        // Refuse the portal if any chunk within 20 blocks of it is protected.
        for (int x = (pos.getX() - 20) >> 4; x <= (pos.getX() + 20) >> 4; x++) for (int z = (pos.getZ() - 20) >> 4; z <= (pos.getZ() + 20) >> 4; z++) {
            // Each chunk is tested at its corner block, at the portal's own Y. For example, x =
            // 100 gives chunks (80 >> 4) = 5 through (120 >> 4) = 7, tested at x = 80, 96 and 112.
            // The arithmetic shift floors negatives, so x = -5 gives chunks -2 through 0.
            if (ChunkClaims.protectedAt(level, new BlockPos(x << 4, pos.getY(), z << 4))) { ci.setReturnValue(Optional.empty()); return; }
        }
    }
}
