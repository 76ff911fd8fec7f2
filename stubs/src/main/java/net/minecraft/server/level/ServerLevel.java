// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.PortalForcer;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final PortalForcer portalForcer = new PortalForcer(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension); this.server = server; }
    public MinecraftServer getServer() { return server; }
    // All levels keep their data with the server, where the overworld's is.
    public DimensionDataStorage getDataStorage() { return server.dataStorage(); }
    public PortalForcer getPortalForcer() { return portalForcer; }
    // The stand-in has no spawn protection, so only the world's height bounds what a player may touch.
    public boolean mayInteract(Player player, BlockPos pos) { return hasChunkAt(pos); }
}
