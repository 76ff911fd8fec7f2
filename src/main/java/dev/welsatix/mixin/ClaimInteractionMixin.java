/*
 * Makes ServerLevel.mayInteract return false unless ChunkClaims.allowed or Integrations.ownCairn
 * accepts the player at that position; if either accepts, the original method decides.
 */
package dev.welsatix.mixin;

import dev.welsatix.ChunkClaims;
import dev.welsatix.Integrations;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerLevel.class)
abstract class ClaimInteractionMixin {
    @Inject(method = "mayInteract", at = @At("HEAD"), cancellable = true)
    private void welsatix$interact(Player player, BlockPos pos,
            CallbackInfoReturnable<Boolean> ci) {
        ServerLevel level = (ServerLevel) (Object) this;
        if (!ChunkClaims.allowed(level, pos, player) && !Integrations.ownCairn(level, pos, player))
            ci.setReturnValue(false);
    }
}
