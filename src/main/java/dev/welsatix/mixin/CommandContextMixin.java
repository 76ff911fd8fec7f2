/*
 * Wraps each command execution so AdminContext.COMMAND holds, for its duration, whether the
 * command source has the configured admin permission level. Checks elsewhere read that flag to let
 * such commands through. Commands with the mod's prefixes are also written to an audit log with
 * the source's name.
 */
package dev.welsatix.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.brigadier.ParseResults;

import dev.welsatix.AdminContext;
import dev.welsatix.Config;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(Commands.class)
abstract class CommandContextMixin {
    @WrapMethod(method = "performCommand")
    private void welsatix$command(ParseResults<CommandSourceStack> parsed, String command, Operation<Void> original) {
        // The previous value is saved so that a call made inside another one puts the outer call's
        // flag back afterwards.
        Boolean before = AdminContext.COMMAND.get();
        AdminContext.COMMAND.set(parsed.getContext().getSource().hasPermission(Config.value(Config.ADMIN_LEVEL)));
        // Each prefix includes a trailing space, so a prefix typed alone with no arguments is not
        // logged.
        if (command.startsWith("swclaim ") || command.startsWith("swteam ") || command.startsWith("swadmin ") || command.startsWith("welsatix ")) LoggerFactory.getLogger("WelsaTixAudit").info("{}: {}", parsed.getContext().getSource().getTextName(), command);
        // The finally block restores the flag even when the command throws.
        try { original.call(parsed, command); } finally { AdminContext.COMMAND.set(before); }
    }
}
