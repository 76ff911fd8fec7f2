// Stand-in for brigadier's CommandContextBuilder: what parsing gathered, before the command runs.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContextBuilder(S source, Map<String, Object> arguments) { this.source = source; this.arguments = arguments; }
    public S getSource() { return source; }
    public CommandContext<S> build() { return new CommandContext<>(source, arguments); }
}
