// Stand-in for brigadier's ParseResults.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Brigadier's getContext gives a CommandContextBuilder, not a built CommandContext.
 */
public record ParseResults<S>(CommandContext<S> context, Command<S> command, CommandSyntaxException error) {
    public CommandContext<S> getContext() { return context; }
}
