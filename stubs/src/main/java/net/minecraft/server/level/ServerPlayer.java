// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public int permissionLevel;
    private int menuId;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel) { super(level, profile, new Vec3(0.5, 64, 0.5)); this.server = server; this.permissionLevel = permissionLevel; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, server, serverLevel(), position(), permissionLevel, getScoreboardName()); }
    public void sendSystemMessage(Component message) { server.tell(getScoreboardName(), message.getString()); }
    public void displayClientMessage(Component message, boolean actionBar) { server.tell(getScoreboardName() + (actionBar ? ", action bar" : ""), message.getString()); }
    /**
     * The yaw and pitch are dropped here, while Minecraft turns the player to face them.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) { moveTo(level, new Vec3(x, y, z)); }
    /**
     * Only the transition's new level and position are used here; its rotation and speed are
     * dropped, which Minecraft applies.
     */
    public Entity changeDimension(DimensionTransition transition) { moveTo(transition.newLevel(), transition.pos()); return this; }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> flags, float yaw, float pitch) {
        moveTo(level, new Vec3(flags.contains(RelativeMovement.X) ? getX() + x : x, flags.contains(RelativeMovement.Y) ? getY() + y : y, flags.contains(RelativeMovement.Z) ? getZ() + z : z));
        return true;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        // Menu ids here count up without bound, where Minecraft wraps its container counter back
        // to 1 after 100.
        containerMenu = provider.createMenu(++menuId, getInventory(), this);
        if (containerMenu == null) { containerMenu = inventoryMenu; return OptionalInt.empty(); }
        server.tell(getScoreboardName(), "(menu opened: " + provider.getDisplayName().getString() + ")");
        return OptionalInt.of(menuId);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
        server.tell(getScoreboardName(), "(menu closed)");
    }

    /** A right click on an entity: the specific interaction first, then the general one. */
    public InteractionResult interactOn(Entity target) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(this, target)).isCanceled()
                || NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, target)).isCanceled()) return InteractionResult.FAIL;
        return InteractionResult.SUCCESS;
    }
}
