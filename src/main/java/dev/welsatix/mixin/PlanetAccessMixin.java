/*
 * Adds claim checks to methods of dev.cyvaren.Planets, applied only when that class exists. Its
 * three position checks give a refusing answer when chunk claims do not allow the player at the
 * block. Its two block-building redirects skip any placement on a protected block. With require =
 * 1 on each, loading fails if a target method or call is not found.
 */
package dev.welsatix.mixin;

import dev.welsatix.ChunkClaims;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "dev.cyvaren.Planets", remap = false)
abstract class PlanetAccessMixin {
    @Inject(method = "safeAt", at = @At("HEAD"), cancellable = true, require = 1)
    private static void welsatix$safeAt(ServerLevel level, ServerPlayer player, Vec3 pos, CallbackInfoReturnable<Boolean> ci) {
        // A false result reports the position as not safe.
        if (!ChunkClaims.allowed(level, BlockPos.containing(pos), player)) ci.setReturnValue(false);
    }

    @Inject(method = "safe", at = @At("HEAD"), cancellable = true, require = 1)
    private static void welsatix$safe(ServerLevel level, ServerPlayer player, Vec3 pos, CallbackInfoReturnable<Vec3> ci) {
        // The given position is returned unchanged instead of whatever the method would compute.
        if (!ChunkClaims.allowed(level, BlockPos.containing(pos), player)) ci.setReturnValue(pos);
    }

    @Inject(method = "teleport", at = @At("HEAD"), cancellable = true, require = 1)
    private static void welsatix$travel(ServerPlayer player, ServerLevel level, Vec3 pos, CallbackInfoReturnable<Boolean> ci) {
        // Returning false reports the teleport as not done, without running it.
        if (!ChunkClaims.allowed(level, BlockPos.containing(pos), player)) ci.setReturnValue(false);
    }

    @Redirect(method = "platform", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"), require = 1)
    private static boolean welsatix$platform(ServerLevel level, BlockPos pos, BlockState state) {
        // The && short-circuit means setBlockAndUpdate is never called on a protected block, and
        // false reports the placement as not done. Each block is tested on its own, so a platform
        // crossing a claim edge is built only on the unprotected side.
        return !ChunkClaims.protectedAt(level, pos) && level.setBlockAndUpdate(pos, state);
    }

    @Redirect(method = "ensureExit", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"), require = 1)
    private static boolean welsatix$exit(ServerLevel level, BlockPos pos, BlockState state) {
        // This is the same per-block guard as the platform redirect, applied to the blocks placed
        // by ensureExit.
        return !ChunkClaims.protectedAt(level, pos) && level.setBlockAndUpdate(pos, state);
    }
}
