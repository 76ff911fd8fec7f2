// Stand-in for Minecraft's MinecraftServer: three levels, the players, the server thread's task queue and saving.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.ModLoader;
import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;

public class MinecraftServer {
    private final Path world;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final DimensionDataStorage dataStorage;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Commands commands;

    /** Starts on a world folder: server configs first, then the levels and their saved blocks, then the commands. */
    public MinecraftServer(Path world) throws IOException {
        this.world = world;
        ModLoader.loadServerConfigs(world.resolve("serverconfig"));
        dataStorage = new DimensionDataStorage(world.resolve("data"));
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            ServerLevel level = new ServerLevel(this, key);
            levels.put(key, level);
            if (Files.exists(blocksFile(level))) level.load(NbtIo.read(blocksFile(level)).getList("Blocks", Tag.TAG_COMPOUND));
        }
        commands = new Commands(this);
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public DimensionDataStorage dataStorage() { return dataStorage; }
    public Commands getCommands() { return commands; }
    public boolean isSameThread() { return Thread.currentThread() == thread; }
    /**
     * Tasks always wait for the next tick here, even when queued on the server thread, whereas
     * Minecraft runs a task at once when it is queued on its own thread.
     */
    public void execute(Runnable task) { tasks.add(task); }
    public ReloadableRegistries reloadableRegistries() { return new ReloadableRegistries(); }
    private Path blocksFile(ServerLevel level) { return world.resolve("dimensions").resolve(level.dimension().location().getPath() + ".dat"); }

    /** What a player or the log is told, marked with whom it was told to. */
    public void tell(String to, String text) { System.out.println("[" + to + "] " + text); }

    public ServerPlayer join(String name, int level) {
        ServerPlayer player = new ServerPlayer(this, overworld(), new GameProfile(Player.createPlayerUUID(name), name), level);
        playerList.getPlayers().add(player);
        return player;
    }

    public void quit(ServerPlayer player) {
        if (player.containerMenu != player.inventoryMenu) player.closeContainer();
        playerList.getPlayers().remove(player);
        player.discard();
    }

    /** Runs the queued tasks, then closes every open menu that is no longer valid. */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) if (player.containerMenu != player.inventoryMenu && !player.containerMenu.stillValid(player)) player.closeContainer();
    }

    public void save() throws IOException {
        dataStorage.save();
        for (ServerLevel level : levels.values()) { CompoundTag tag = new CompoundTag(); tag.put("Blocks", level.save()); NbtIo.write(tag, blocksFile(level)); }
    }

    public void stop() throws IOException {
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) quit(player);
        save();
    }

    public static final class ReloadableRegistries {
        // Every loot table of the stand-in rolls from the same items, in an order its id takes part in.
        public LootTable getLootTable(ResourceKey<LootTable> key) { return new LootTable(key.location().hashCode()); }
    }
}
