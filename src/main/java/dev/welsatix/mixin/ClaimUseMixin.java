/*
 * Refuses right-click use of an item on a block, returning FAIL, when chunk claims do not allow
 * the player at the clicked block. For block items, the neighbouring block on the clicked face is
 * checked as well. When Integrations.ownCairn is true for the clicked block in a server level,
 * both checks are skipped.
 */
package dev.welsatix.mixin;

import dev.welsatix.ChunkClaims;
import dev.welsatix.Integrations;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
abstract class ClaimUseMixin {
    /**
     * For example, clicking the top face of the block at (0, 64, 0) while holding a block item
     * also checks (0, 65, 0). A FAIL result cancels the vanilla interaction.
     */
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void welsatix$use(ServerPlayer player, Level world, ItemStack stack, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> ci) {
        // The cairn exception needs a ServerLevel. On any other level this test is skipped, but
        // the claim checks below still run.
        if (world instanceof ServerLevel serverLevel && Integrations.ownCairn(serverLevel, hit.getBlockPos(), player)) return;
        // Block items are also checked at the position they would be placed in.
        if (!ChunkClaims.allowed(world, hit.getBlockPos(), player) || (stack.getItem() instanceof BlockItem && !ChunkClaims.allowed(world, hit.getBlockPos().relative(hit.getDirection()), player))) ci.setReturnValue(InteractionResult.FAIL);
    }
}
