// Stand-in for the dedicated server's console: reads one host action a line and prints what players and the log are told.
package net.minecraft.server.dedicated;

import java.io.BufferedReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public final class Console {
    private final Path world;
    private MinecraftServer server;

    private Console(Path world) throws Exception { this.world = world; server = new MinecraftServer(world); }

    public static void run(Path world, BufferedReader in) throws Exception {
        ModLoader.load();
        Console console = new Console(world);
        say("server started on " + world);
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank() && !line.startsWith("#")) {
            System.out.println("> " + line.trim());
            try { console.run(line.trim().split("\\s+")); } catch (Exception e) { say("error: " + e); }
        }
        console.server.stop();
    }

    private static void say(String text) { System.out.println("[world] " + text); }
    static BlockPos pos(String[] a, int at) { return new BlockPos(Integer.parseInt(a[at]), Integer.parseInt(a[at + 1]), Integer.parseInt(a[at + 2])); }
    private static Vec3 vec(String[] a, int at) { return new Vec3(Double.parseDouble(a[at]), Double.parseDouble(a[at + 1]), Double.parseDouble(a[at + 2])); }
    private ServerLevel level(String[] a, int at) { return a.length > at ? Objects.requireNonNull(server.getLevel(Level.key(a[at])), "no dimension " + a[at]) : server.overworld(); }
    private ServerPlayer player(String name) { return Objects.requireNonNull(server.getPlayerList().getPlayerByName(name), "no player " + name); }

    private Entity entity(String name) {
        for (ServerLevel level : server.getAllLevels()) for (Entity e : level.entities) if (e.getScoreboardName().equals(name)) return e;
        throw new IllegalArgumentException("no entity " + name);
    }

    private void run(String[] a) throws Exception {
        ServerLevel overworld = server.overworld();
        switch (a[0]) {
            case "join" -> server.join(a[1], a.length < 3 ? 0 : a[2].equals("op") ? 4 : Integer.parseInt(a[2]));
            case "op" -> player(a[1]).permissionLevel = Integer.parseInt(a[2]);
            case "quit" -> server.quit(player(a[1]));
            case "restart" -> { server.stop(); server = new MinecraftServer(world); say("server restarted"); }
            case "tick" -> server.tick();
            case "set" -> {
                BlockState state = Objects.requireNonNull(Blocks.get(a[4]), "no block " + a[4]).defaultBlockState();
                int words = a.length > 5 && Direction.byName(a[5]) != null ? 6 : 5;
                overworld.setBlock(pos(a, 1), words == 6 ? state.facing(Direction.byName(a[5])) : state);
                if (a.length > words) overworld.getBlockEntity(pos(a, 1)).setUp(List.of(a).subList(words, a.length));
            }
            case "look" -> look(level(a, 4), pos(a, 1));
            case "spawn" -> { if (a[1].equals("item")) new ItemEntity(overworld, vec(a, 3), new ItemStack(Items.get(a[2]), 1)); else new Mob(overworld, a[2], vec(a, 3)); }
            case "give" -> player(a[1]).getInventory().addItem(new ItemStack(Objects.requireNonNull(Items.get(a[2]), "no item " + a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
            case "explode" -> { ExplosionEvent.Detonate boom = overworld.explode(vec(a, 1), Float.parseFloat(a[4])); say("explosion destroyed " + boom.getAffectedBlocks() + " and struck " + boom.getAffectedEntities().stream().map(Entity::getScoreboardName).toList()); }
            case "piston" -> say(PistonBaseBlock.move(overworld, pos(a, 1), Direction.byName(a[4]), a.length < 6) ? "piston moved" : "piston did not move");
            case "fire" -> { ((FireBlock) Blocks.FIRE).tick(overworld, pos(a, 1), RandomSource.create(0)); for (int d = -1; d <= 1; d++) look(overworld, pos(a, 1).offset(d, 0, 0)); }
            case "flow" -> say(FlowingFluid.WATER.flow(overworld, pos(a, 1), Direction.byName(a[4])) ? "water flowed" : "water did not flow");
            case "hopper" -> { ItemStack moved = HopperBlockEntity.transfer(HopperBlockEntity.getContainerAt(overworld, pos(a, 1)), HopperBlockEntity.getContainerAt(overworld, pos(a, 4))); say(moved.isEmpty() ? "nothing moved" : "moved " + moved); }
            case "pickup" -> {
                ItemEntity item = (ItemEntity) overworld.entities.stream().filter(e -> e instanceof ItemEntity && e.blockPosition().equals(pos(a, 1).above())).findFirst().orElseThrow();
                say(HopperBlockEntity.addItem((Container) overworld.getBlockEntity(pos(a, 1)), item) ? "hopper picked up the item" : "the item stays");
            }
            case "dispense" -> { BlockState state = overworld.getBlockState(pos(a, 1)); ((DispenserBlock) state.getBlock()).dispenseFrom(overworld, state, pos(a, 1)); look(overworld, pos(a, 1).relative(state.facing())); }
            case "grief" -> say(a[1] + (NeoForge.EVENT_BUS.post(new EntityMobGriefingEvent(entity(a[1]))).canGrief() ? " may grief" : " may not grief"));
            case "portal" -> say(level(a, 4).getPortalForcer().createPortal(pos(a, 1), Direction.Axis.X).isPresent() ? "portal made" : "portal refused");
            default -> {
                // Only lines starting with a slash reach the dispatcher here, and they run from a
                // fixed position; Minecraft's dedicated console runs any line as a command, with
                // or without the slash, from a source placed at the world spawn.
                if (a[0].startsWith("/")) server.getCommands().performPrefixedCommand(new CommandSourceStack(null, server, overworld, new Vec3(0.5, 64, 0.5), 4, "Server"), String.join(" ", a));
                else if (!SiblingCalls.run(server, a)) act(player(a[0]), a);
            }
        }
    }

    private void act(ServerPlayer p, String[] a) throws Exception {
        String who = p.getScoreboardName() + " ";
        switch (a.length > 1 ? a[1] : "") {
            case "goto" -> p.moveTo(level(a, 5), vec(a, 2));
            case "hit" -> say(who + (p.gameMode.handleBlockBreakAction(pos(a, 2)) ? "hit the block" : "was refused"));
            case "break" -> say(who + (p.gameMode.handleBlockBreakAction(pos(a, 2)) && p.gameMode.destroyBlock(pos(a, 2)) ? "broke the block" : "was refused"));
            case "place" -> say(who + (((BlockItem) Items.get(a[5])).place(p.level(), pos(a, 2), p) ? "placed the block" : "was refused"));
            case "use" -> {
                Direction face = a.length > 5 ? Direction.byName(a[5]) : Direction.UP;
                say(who + "use: " + p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos(a, 2)), face, pos(a, 2), false)));
            }
            case "attack" -> { Entity target = entity(a[2]); say(who + (p.attack(target) ? "hurt " + a[2] : "was refused")); }
            case "interact" -> say(who + "interact: " + p.interactOn(entity(a[2])));
            case "view" -> view(p);
            case "take" -> { p.containerMenu.clicked(Integer.parseInt(a[2]), 0, ClickType.PICKUP, p); view(p); }
            case "close" -> p.closeContainer();
            case "tp" -> { Vec3 to = vec(a, 2); p.teleportTo(level(a, 5), to.x, to.y, to.z, 0, 0); where(p); }
            case "tprel" -> { Vec3 by = vec(a, 2); p.teleportTo(p.serverLevel(), by.x, by.y, by.z, EnumSet.of(RelativeMovement.X, RelativeMovement.Y, RelativeMovement.Z), 0, 0); where(p); }
            case "travel" -> { p.changeDimension(new DimensionTransition(level(a, 2), vec(a, 3))); where(p); }
            default -> {
                if (a.length < 2 || !a[1].startsWith("/")) throw new IllegalArgumentException("unknown input");
                server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
            }
        }
    }

    private static void where(ServerPlayer p) { say(p.getScoreboardName() + " is at " + p.blockPosition() + " in " + p.level().dimension().location()); }

    private static void view(ServerPlayer p) {
        say(p.getScoreboardName() + (p.containerMenu instanceof ChestMenu menu ? " sees " + contents(menu.slots()) : " has no menu open"));
    }

    private static void look(Level level, BlockPos pos) {
        String what = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock()).toString();
        // Contents are not shown while a loot table waits: reading them would roll it.
        if (level.getBlockEntity(pos) instanceof RandomizableContainer loot && loot.getLootTable() != null) what += " with loot table " + loot.getLootTable().location();
        else if (level.getBlockEntity(pos) instanceof Container container) what += " holding " + contents(container);
        say(pos + " is " + what);
    }

    private static String contents(Container container) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < container.getContainerSize(); i++) if (!container.getItem(i).isEmpty()) out.append(out.length() > 0 ? ", " : "").append(i).append(": ").append(container.getItem(i));
        return out.length() == 0 ? "nothing" : out.toString();
    }
}
