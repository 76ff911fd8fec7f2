/*
 * Makes a BaseContainerBlockEntity report itself invalid for any player without claim access at
 * its position, so open menus on it close and vanilla access checks fail.
 */
package dev.welsatix.mixin;

import dev.welsatix.ChunkClaims;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BaseContainerBlockEntity.class)
abstract class ClaimContainerMixin {
    @Inject(method = "stillValid", at = @At("HEAD"), cancellable = true)
    private void welsatix$access(Player player, CallbackInfoReturnable<Boolean> ci) {
        BlockEntity entity = (BlockEntity) (Object) this;
        // A block entity with no level is left to the original method; when the claim allows, the
        // original method still decides.
        if (entity.getLevel() != null && !ChunkClaims.allowed(entity.getLevel(),
                entity.getBlockPos(), player)) ci.setReturnValue(false);
    }
}
