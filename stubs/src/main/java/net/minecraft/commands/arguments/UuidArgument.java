// Stand-in for Minecraft's UuidArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.UUID;

public class UuidArgument implements ArgumentType<UUID> {
    public static UuidArgument uuid() { return new UuidArgument(); }
    public static UUID getUuid(CommandContext<?> context, String name) { return context.getArgument(name, UUID.class); }

    public UUID parse(StringReader reader) throws CommandSyntaxException {
        try { return UUID.fromString(reader.readUnquotedString()); } catch (IllegalArgumentException e) { throw new CommandSyntaxException("Invalid UUID"); }
    }
}
