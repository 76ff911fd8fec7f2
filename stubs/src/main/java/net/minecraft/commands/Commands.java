// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Set;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(MinecraftServer server) {
        // Only tp is registered; in Minecraft, tp redirects to teleport, which also takes relative
        // and fractional coordinates, entity targets and rotations.
        dispatcher.register(literal("tp").requires(s -> s.hasPermission(2))
                .then(argument("location", BlockPosArgument.blockPos()).executes(c -> teleport(c.getSource(), c.getSource().getPlayerOrException(), BlockPosArgument.getLoadedBlockPos(c, "location"))))
                .then(argument("target", EntityArgument.player()).then(argument("location", BlockPosArgument.blockPos()).executes(c -> teleport(c.getSource(), EntityArgument.getPlayer(c, "target"), BlockPosArgument.getLoadedBlockPos(c, "location"))))));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private static int teleport(CommandSourceStack source, ServerPlayer player, BlockPos to) {
        // Yaw and pitch are forced to zero here, while Minecraft's teleport keeps the player's
        // rotation when none is given.
        player.teleportTo(source.getLevel(), to.getX() + 0.5, to.getY(), to.getZ() + 0.5, Set.of(), 0, 0);
        source.sendSuccess(() -> Component.literal("Teleported " + player.getScoreboardName() + " to " + player.blockPosition()), true);
        return 1;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
    public void performPrefixedCommand(CommandSourceStack source, String command) { command = command.startsWith("/") ? command.substring(1) : command; performCommand(dispatcher.parse(command, source), command); }

    public void performCommand(ParseResults<CommandSourceStack> parsed, String command) {
        CommandSourceStack source = parsed.getContext().getSource();
        try { dispatcher.execute(parsed); }
        catch (CommandSyntaxException e) { source.sendFailure(Component.literal(e.getMessage())); }
        catch (RuntimeException e) { source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e)); }
    }
}
