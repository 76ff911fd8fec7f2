/*
 * Gives PersonalLoot.intercept the first chance at each loot table unpack. When it returns true,
 * vanilla unpacking is cancelled and the container's loot table is not rolled there.
 */
package dev.welsatix.mixin;

import dev.welsatix.PersonalLoot;

import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RandomizableContainer.class)
interface PersonalLootUnpackMixin {
    @Inject(method = "unpackLootTable", at = @At("HEAD"), cancellable = true)
    private void welsatix$personalLoot(Player player, CallbackInfo ci) {
        // The opening player is not passed on; intercept decides from the container alone.
        if (PersonalLoot.intercept((RandomizableContainer) this)) ci.cancel();
    }
}
