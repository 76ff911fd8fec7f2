/*
 * Makes Container's canPlaceItem and canTakeItem return false for loot containers in a server
 * level whose position PersonalLoot.protect reports. Other containers and non-server levels keep
 * the vanilla answer.
 */
package dev.welsatix.mixin;

import dev.welsatix.PersonalLoot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Container.class)
interface PersonalContainerMixin {
    @Inject(method = "canPlaceItem", at = @At("HEAD"), cancellable = true)
    private void welsatix$insert(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> ci) {
        // Both conditions must match before protect is asked: the container is a
        // RandomizableContainer, and its level is a ServerLevel.
        if (this instanceof RandomizableContainer container && container.getLevel() instanceof ServerLevel level && PersonalLoot.protect(level, container.getBlockPos())) ci.setReturnValue(false);
    }

    @Inject(method = "canTakeItem", at = @At("HEAD"), cancellable = true)
    private void welsatix$extract(Container target, int slot, ItemStack stack, CallbackInfoReturnable<Boolean> ci) {
        // The target container and slot are not consulted. Extraction uses exactly the same
        // position test as insertion.
        if (this instanceof RandomizableContainer container && container.getLevel() instanceof ServerLevel level && PersonalLoot.protect(level, container.getBlockPos())) ci.setReturnValue(false);
    }
}
