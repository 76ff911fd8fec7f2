/*
 * Cancels a player's dimension changes and teleports when chunk claims do not allow that player at
 * the destination block. This applies only when the TELEPORTS config value is on and the admin
 * command flag is not set. All three injections pass absolute target coordinates to one shared
 * helper, which also tells the player why the move was refused.
 */
package dev.welsatix.mixin;

import dev.welsatix.AdminContext;
import dev.welsatix.ChunkClaims;
import dev.welsatix.Config;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.portal.DimensionTransition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
abstract class ClaimTeleportMixin {
    /**
     * Returns true when the move must be refused. The admin flag is tested first and the config
     * second, so the claim lookup only runs when both permit it. BlockPos.containing floors each
     * coordinate, so y = -0.5 becomes -1. The refusal message goes to the action bar rather than
     * chat.
     */
    private boolean welsatix$deny(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        boolean denied = !AdminContext.COMMAND.get() && Config.value(Config.TELEPORTS) && !ChunkClaims.allowed(level, BlockPos.containing(x, y, z), player);
        if (denied) player.displayClientMessage(Component.literal("That destination is claimed by another team."), true);
        return denied;
    }

    @Inject(method = "changeDimension", at = @At("HEAD"), cancellable = true)
    private void welsatix$dimension(DimensionTransition transition, CallbackInfoReturnable<Entity> ci) {
        // The destination comes from the transition's new level and position. Returning null in
        // place of the moved entity stops the dimension change.
        if (welsatix$deny(transition.newLevel(), transition.pos().x, transition.pos().y, transition.pos().z)) ci.setReturnValue(null);
    }

    @Inject(method = "teleportTo(Lnet/minecraft/server/level/ServerLevel;DDDFF)V", at = @At("HEAD"), cancellable = true)
    private void welsatix$travel(ServerLevel level, double x, double y, double z, float yaw, float pitch, CallbackInfo ci) {
        // This overload returns nothing, so cancelling at the head is enough to stop the teleport.
        if (welsatix$deny(level, x, y, z)) ci.cancel();
    }

    @Inject(method = "teleportTo(Lnet/minecraft/server/level/ServerLevel;DDDLjava/util/Set;FF)Z", at = @At("HEAD"), cancellable = true)
    private void welsatix$relative(ServerLevel level, double x, double y, double z, Set<RelativeMovement> flags, float yaw, float pitch, CallbackInfoReturnable<Boolean> ci) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        // A flag in the set makes its argument an offset from the player's current position, so
        // the absolute target is rebuilt before checking. For example, with the X flag, a player
        // at x = 10 and argument 5 is checked at x = 15. Returning false reports the teleport as
        // not done.
        if (welsatix$deny(level, flags.contains(RelativeMovement.X) ? player.getX() + x : x, flags.contains(RelativeMovement.Y) ? player.getY() + y : y, flags.contains(RelativeMovement.Z) ? player.getZ() + z : z)) ci.setReturnValue(false);
    }
}
