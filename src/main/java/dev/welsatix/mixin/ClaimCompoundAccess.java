/*
 * Mixin accessor that exposes the two halves of a CompoundContainer, so claim checks can find each
 * half's position.
 */
package dev.welsatix.mixin;

import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CompoundContainer.class)
public interface ClaimCompoundAccess {
    @Accessor("container1") Container welsatix$first();
    @Accessor("container2") Container welsatix$second();
}
