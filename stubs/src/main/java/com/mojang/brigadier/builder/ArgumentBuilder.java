// Stand-in for brigadier's ArgumentBuilder; the builder is itself the node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> extends CommandNode<S> {
    ArgumentBuilder(String name, ArgumentType<?> type) { super(name, type); }

    @SuppressWarnings("unchecked") private T self() { return (T) this; }
    /**
     * Brigadier throws when a redirect is already set; this stub adds the child anyway.
     */
    public T then(ArgumentBuilder<S, ?> child) { addChild(child); return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    public T redirect(CommandNode<S> target) { redirect = target; return self(); }
}
