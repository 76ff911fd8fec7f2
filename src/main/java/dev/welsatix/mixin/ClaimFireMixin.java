/*
 * Stops fire from burning, igniting or spreading at positions in protected claims, but only while
 * the FIRE config is on.
 */
package dev.welsatix.mixin;

import dev.welsatix.ChunkClaims;
import dev.welsatix.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.FireBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FireBlock.class)
abstract class ClaimFireMixin {
    @Inject(method = "checkBurnOut", at = @At("HEAD"), cancellable = true)
    private void welsatix$burn(Level level, BlockPos pos, int odds, RandomSource random,
            int age, Direction direction, CallbackInfo ci) {
        // Cancelling burn-out means fire never consumes or replaces the block at a protected
        // position.
        if (Config.value(Config.FIRE) && ChunkClaims.protectedAt(level, pos)) ci.cancel();
    }

    @Inject(method = "isValidFireLocation", at = @At("HEAD"), cancellable = true)
    private void welsatix$ignite(BlockGetter getter, BlockPos pos,
            CallbackInfoReturnable<Boolean> ci) {
        // If the getter is not a full Level, the vanilla result stands; false makes a protected
        // position unfit to hold fire.
        if (Config.value(Config.FIRE) && getter instanceof Level level
                && ChunkClaims.protectedAt(level, pos)) ci.setReturnValue(false);
    }

    @Inject(method = "getIgniteOdds(Lnet/minecraft/world/level/LevelReader;Lnet/minecraft/core/BlockPos;)I",
            at = @At("HEAD"), cancellable = true)
    private void welsatix$fireSpread(LevelReader reader, BlockPos pos,
            CallbackInfoReturnable<Integer> ci) {
        // Ignite odds of 0 keep spread from choosing a protected position; a reader that is not a
        // Level keeps the vanilla odds.
        if (Config.value(Config.FIRE) && reader instanceof Level level
                && ChunkClaims.protectedAt(level, pos)) ci.setReturnValue(0);
    }
}
