/*
 * While the FLUIDS config is on, stops flowing fluids from crossing between positions that
 * ChunkClaims.automation does not allow, by checking both the flow-through test and the actual
 * spread.
 */
package dev.welsatix.mixin;

import dev.welsatix.ChunkClaims;
import dev.welsatix.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FlowingFluid.class)
abstract class ClaimFluidMixin {
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void welsatix$fluid(LevelAccessor levelAccessor, BlockPos to, BlockState state,
            Direction direction, FluidState fluid, CallbackInfo ci) {
        // The source block is found by stepping back against the flow; spreading east into x=5
        // checks a source at x=4. A non-Level accessor keeps the vanilla behaviour.
        if (Config.value(Config.FLUIDS) && levelAccessor instanceof Level level
                && !ChunkClaims.automation(level, to.relative(direction.getOpposite()), to)) ci.cancel();
    }

    @Inject(method = "canPassThroughWall", at = @At("HEAD"), cancellable = true)
    private void welsatix$fluidBoundary(Direction direction, BlockGetter getter, BlockPos from,
            BlockState fromState, BlockPos to, BlockState toState,
            CallbackInfoReturnable<Boolean> ci) {
        // Returning false here rejects the flow between from and to before spreadTo is reached.
        if (Config.value(Config.FLUIDS) && getter instanceof Level level
                && !ChunkClaims.automation(level, from, to)) ci.setReturnValue(false);
    }
}
