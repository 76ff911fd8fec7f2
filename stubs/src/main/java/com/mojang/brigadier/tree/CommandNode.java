// Stand-in for brigadier's CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final ArgumentType<?> type; // null for the root and literals, which match their name
    protected Predicate<S> requirement = s -> true;
    protected Command<S> command;
    protected CommandNode<S> redirect;

    public CommandNode(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
    public String getName() { return name; }
    public ArgumentType<?> getType() { return type; }
    public Command<S> getCommand() { return command; }
    public CommandNode<S> getRedirect() { return redirect; }
    public boolean canUse(S source) { return requirement.test(source); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    // A taken name merges into the node holding it (returned): a new command replaces its own, children merge alike.
    public CommandNode<S> addChild(CommandNode<S> node) {
        // Brigadier's addChild returns nothing and throws for a root node; this stub returns
        // whichever node now holds the name and has no root check.
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old == null) return node;
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
        return old;
    }
}
