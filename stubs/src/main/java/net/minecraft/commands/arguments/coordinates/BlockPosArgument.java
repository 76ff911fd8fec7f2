// Stand-in for Minecraft's BlockPosArgument.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<BlockPos> {
    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

    /**
     * Only absolute integers are read; Minecraft also accepts ~ and ^ coordinates.
     */
    public BlockPos parse(StringReader reader) throws CommandSyntaxException {
        int x = reader.readInt(); space(reader); int y = reader.readInt(); space(reader);
        return new BlockPos(x, y, reader.readInt());
    }

    private static void space(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
        reader.skip();
    }

    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = context.getArgument(name, BlockPos.class);
        // Minecraft first rejects positions outside the world's height with a separate error; this
        // stub checks loading only.
        if (!context.getSource().getLevel().hasChunkAt(pos)) throw new CommandSyntaxException("That position is not loaded");
        return pos;
    }
}
