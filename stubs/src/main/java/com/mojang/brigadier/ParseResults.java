// Stand-in for brigadier's ParseResults: a parsed input, kept until execute runs it or throws its error.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    final CommandContextBuilder<S> context;
    final Command<S> command;
    final CommandSyntaxException error;

    ParseResults(CommandContextBuilder<S> context, Command<S> command, CommandSyntaxException error) {
        this.context = context; this.command = command; this.error = error;
    }

    public CommandContextBuilder<S> getContext() { return context; }
}
