/*
 * Wraps each dispenser firing so AutomationContext.DISPENSER holds that dispenser's level and
 * position while it runs. Code reached from inside the dispense call can then tell which dispenser
 * is acting.
 */
package dev.welsatix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.welsatix.AutomationContext;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(DispenserBlock.class)
abstract class DispenserMixin {
    @WrapMethod(method = "dispenseFrom")
    private void welsatix$dispense(ServerLevel level, BlockState state, BlockPos pos, Operation<Void> original) {
        AutomationContext.Source before = AutomationContext.DISPENSER.get();
        AutomationContext.DISPENSER.set(new AutomationContext.Source(level, pos));
        // The outer value is put back if there was one. Otherwise the entry is removed, so no
        // level reference stays on the thread after the call.
        try { original.call(level, state, pos); } finally { if (before == null) AutomationContext.DISPENSER.remove(); else AutomationContext.DISPENSER.set(before); }
    }
}
