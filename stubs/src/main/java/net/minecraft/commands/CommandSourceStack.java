// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public record CommandSourceStack(ServerPlayer player, MinecraftServer getServer, ServerLevel getLevel, Vec3 getPosition, int permission, String getTextName) {
    public boolean hasPermission(int level) { return permission >= level; }
    /**
     * broadcast is ignored here; in Minecraft, true also shows the message to other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { getServer.tell(getTextName, message.get().getString()); }
    public void sendFailure(Component message) { getServer.tell(getTextName + ", failure", message.getString()); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
