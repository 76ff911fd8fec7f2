// Stand-in for brigadier's CommandDispatcher: holds the command tree, parses input against it and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> getRoot() { return root; }

    // A name already at the root is merged into that node, which is the one returned.
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> at = root, last = null;
        CommandSyntaxException error = null;
        while (reader.canRead() && error == null) {
            if (last != null) reader.skip(); // the single space between nodes
            int start = reader.getCursor();
            String word = reader.getRemaining().split(" ", 2)[0];
            // Literals win over arguments; a node whose requirement fails is treated as absent.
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
            if (next == null) {
                reader.setCursor(start);
                if (error == null) error = new CommandSyntaxException(last == null ? UNKNOWN : "Incorrect argument for command");
            } else {
                error = null; last = next;
                // After a redirect, parsing goes on among the target's children without its requirement.
                at = next.getRedirect() != null ? next.getRedirect() : next;
            }
        }
        return new ParseResults<>(new CommandContextBuilder<>(source, arguments), last == null ? null : last.getCommand(), error);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) throw parse.error;
        if (parse.command == null) throw new CommandSyntaxException(UNKNOWN);
        return parse.command.run(parse.context.build());
    }
}
