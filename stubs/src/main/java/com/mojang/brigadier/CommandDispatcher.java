// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";
    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> getRoot() { return root; }
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { return root.addChild(command); }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> at = root, last = null;
        CommandSyntaxException error = null;
        while (reader.canRead() && error == null) {
            if (last != null) reader.skip(); // the space between nodes
            int start = reader.getCursor();
            String word = input.substring(start).split(" ", 2)[0];
            // Literals win over arguments; a node whose requirement fails counts as absent.
            CommandNode<S> next = at.getChild(word);
            if (next != null && (next.getType() != null || !next.canUse(source))) next = null;
            if (next != null) reader.setCursor(start + word.length());
            else for (CommandNode<S> child : at.getChildren()) {
                if (child.getType() == null || !child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = child.getType().parse(reader);
                    if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) { arguments.put(child.getName(), value); next = child; break; }
                } catch (CommandSyntaxException e) { error = e; }
            }
            // After a redirect, parsing goes on among the target's children, skipping its requirement.
            if (next != null) { error = null; last = next; at = next.getRedirect() != null ? next.getRedirect() : next; }
            else if (error == null) error = new CommandSyntaxException(last == null ? UNKNOWN : "Incorrect argument for command");
        }
        return new ParseResults<>(new CommandContext<>(source, arguments), last == null ? null : last.getCommand(), error);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error() != null) throw parse.error();
        if (parse.command() == null) throw new CommandSyntaxException(UNKNOWN);
        // Only the command runs, with the original source; brigadier's execute also applies
        // redirect modifiers and forks.
        return parse.command().run(parse.context());
    }
}
