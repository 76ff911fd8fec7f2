/*
 * Stops pistons moving a block when, with PISTONS on, ChunkClaims.automation refuses the move from
 * its position to the next one, or, whatever the config, when the position has a personal loot
 * record.
 */
package dev.welsatix.mixin;

import dev.welsatix.ChunkClaims;
import dev.welsatix.Config;
import dev.welsatix.PersonalLoot;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PistonBaseBlock.class)
abstract class ClaimPistonMixin {
    @Inject(method = "isPushable", at = @At("HEAD"), cancellable = true)
    private static void welsatix$piston(BlockState state, Level level, BlockPos pos,
            Direction movement, boolean allowDestroy, Direction pistonFacing,
            CallbackInfoReturnable<Boolean> ci) {
        // && binds tighter than ||, so the personal loot test runs whatever the config; it uses
        // known, so only positions already recorded are held in place.
        if ((Config.value(Config.PISTONS) && !ChunkClaims.automation(level, pos, pos.relative(movement)))
                || level instanceof ServerLevel serverLevel
                && PersonalLoot.known(serverLevel, pos))
            ci.setReturnValue(false);
    }
}
