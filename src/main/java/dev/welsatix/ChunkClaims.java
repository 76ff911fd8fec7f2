/*
 * Keeps a server-wide table of chunk claims, keyed by dimension and chunk coordinates, each
 * pointing at a team UUID, along with the teams and a reverse index from player to team. Static
 * checks such as allowed, allowedOwner and automation fetch the shared instance through get and
 * compare a chunk's claim owner with the acting player or with the other endpoint. Team and claim
 * mutations edit the maps and then call setDirty, which marks the data for saving and also acts on
 * online players. The swclaim, swteam and swadmin command trees wrap these operations and report
 * each outcome through tell.
 */
package dev.welsatix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Team chunk protection with one record per chunk, stored as overworld SavedData.
 */
public final class ChunkClaims extends SavedData {

    /**
     * Maps a chunk key from key() to the owning team id, so a chunk can have at most one claiming
     * team.
     */
    public final Map<String, UUID> claims = new HashMap<>();
    public final Map<UUID, Team> teams = new HashMap<>();
    /**
     * Maps a player UUID to a team UUID. It is rebuilt from each team's members on load, kept in
     * step by every member change, and never saved on its own.
     */
    private final Map<UUID, UUID> membership = new HashMap<>();
    /**
     * Set by get on every lookup. It is null on instances built by load or by the factory until
     * get assigns it, and setDirty skips its side effects while it is null.
     */
    private MinecraftServer server;

    public static ChunkClaims get(MinecraftServer server) {
        // The overworld's data storage holds a single instance under this name, so every dimension
        // shares the same claims. The factory builds an empty instance when no saved data exists.
        ChunkClaims data = server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ChunkClaims::new, ChunkClaims::load), "server_works_claims");
        data.server = server;
        return data;
    }

    public static ChunkClaims load(CompoundTag tag, HolderLookup.Provider lookup) {
        ChunkClaims data = new ChunkClaims();
        CompoundTag claimTag = tag.getCompound("Claims");
        // Entries whose value is not a UUID are skipped silently.
        for (String key : claimTag.getAllKeys()) if (claimTag.hasUUID(key)) data.claims.put(key, claimTag.getUUID(key));
        for (Tag entry : tag.getList("Teams", Tag.TAG_COMPOUND)) {
            CompoundTag teamTag = (CompoundTag) entry;
            List<UUID> members = uuids(teamTag.getList("Members", Tag.TAG_STRING));
            UUID id = teamTag.getUUID("Id");
            data.teams.put(id, new Team(
                    teamTag.getUUID("Leader"), teamTag.getString("Name"), members, uuids(teamTag.getList("Invited", Tag.TAG_STRING))
            ));
            // If a player appears in two teams' member lists, the team read later wins in
            // membership.
            for (UUID u : members) data.membership.put(u, id);
        }
        return data;
    }

    static List<UUID> uuids(ListTag list) {
        ArrayList<UUID> out = new ArrayList<>();
        // Malformed strings are dropped, so a damaged list loads shorter instead of failing the
        // whole load.
        for (Tag x : list) try { out.add(UUID.fromString(x.getAsString())); } catch (IllegalArgumentException ignored) {}
        return out;
    }

    static ListTag ids(List<UUID> ids) {
        ListTag list = new ListTag();
        for (UUID id : ids) list.add(StringTag.valueOf(id.toString()));
        return list;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        CompoundTag claimTag = new CompoundTag();
        // Each claim key becomes a tag name holding the team UUID, which is the shape load reads
        // back.
        claims.forEach(claimTag::putUUID);
        tag.put("Claims", claimTag);
        ListTag list = new ListTag();
        teams.forEach((id, team) -> {
            CompoundTag teamTag = new CompoundTag();
            teamTag.putUUID("Id", id); teamTag.putUUID("Leader", team.leader);
            teamTag.putString("Name", team.name); teamTag.put("Members", ids(team.members));
            teamTag.put("Invited", ids(team.invited)); list.add(teamTag);
        });
        tag.put("Teams", list);
        return tag;
    }

    /**
     * Besides marking the data for saving, every mutation calls Integrations.invalidate and closes
     * any open container menu for each online player, including the read-only inspection views.
     * While server is null, only the save flag is set.
     */
    @Override public void setDirty() { super.setDirty(); if (server != null) { Integrations.invalidate(server); for (ServerPlayer player : server.getPlayerList().getPlayers()) if (player.containerMenu != player.inventoryMenu) player.closeContainer(); } }

    public static boolean enabled() { return Config.value(Config.CLAIMS); }
    public static boolean admin(Player player) {
        // Players that are not server players are never admins. The required level comes from
        // config and is 2 by default.
        return player instanceof ServerPlayer serverPlayer && serverPlayer.hasPermissions(Config.value(Config.ADMIN_LEVEL));
    }

    public static String key(Level level, BlockPos pos) {
        // Shifting right by 4 floors toward negative infinity, so block x -1 is chunk -1 and block
        // x 17 is chunk 1. For example, position (-1, 64, 33) in the overworld gives
        // minecraft:overworld/-1,2.
        return level.dimension().location() + "/" + (pos.getX() >> 4) + "," + (pos.getZ() >> 4);
    }

    public UUID owner(Level level, BlockPos pos) { return claims.get(key(level, pos)); }
    public UUID teamOf(UUID player) { return membership.get(player); }
    /**
     * Returns false for a null team, so an unclaimed chunk never matches a member.
     */
    public boolean member(UUID team, UUID player) { return team != null && team.equals(membership.get(player)); }

    public static boolean allowed(Level level, BlockPos pos, Entity actor) {
        // Disabled protection and client-side levels allow everything, so checks only apply on the
        // server.
        if (!enabled() || !(level instanceof ServerLevel world)) return true;
        ChunkClaims data = get(world.getServer()); UUID owner = data.owner(level, pos);
        // In a claimed chunk, a non-player actor, including null, is always refused. Players pass
        // if they are admins or members of the owning team.
        return owner == null || actor instanceof Player player && (admin(player) || data.member(owner, player.getUUID()));
    }

    /** True when the position is unclaimed or claimed by the team of the given player. */
    public static boolean allowedOwner(ServerLevel level, BlockPos pos, UUID owner) {
        if (!enabled()) return true; ChunkClaims data = get(level.getServer()); UUID claim = data.owner(level, pos);
        // Unlike allowed, there is no admin bypass here, and a null owner is refused in a claimed
        // chunk.
        return claim == null || owner != null && data.member(claim, owner);
    }
    public static boolean protectedAt(Level level, BlockPos pos) {
        return enabled() && level instanceof ServerLevel world && get(world.getServer()).owner(level, pos) != null;
    }
    public static boolean automation(Level level, BlockPos from, BlockPos to) {
        return automation(level, from, level, to);
    }
    public static boolean automation(Level sourceLevel, BlockPos from, Level targetLevel, BlockPos to) {
        // A null source level does not count as client side, so it falls through and fails the
        // instanceof test below.
        if (!enabled() || sourceLevel != null && sourceLevel.isClientSide) return true;
        if (!(sourceLevel instanceof ServerLevel source) || !(targetLevel instanceof ServerLevel target)
                || source.getServer() != target.getServer()) return false;
        ChunkClaims data = get(source.getServer());
        // Passes only when both ends have the same owner, including both being unclaimed. Moving
        // from an unclaimed chunk into a claim fails, and so does crossing between two teams.
        return Objects.equals(data.owner(source, from), data.owner(target, to));
    }

    public UUID ensureTeam(ServerPlayer player) {
        // Returns the existing team if there is one. Otherwise it creates a one-member team led by
        // the player and named after their profile name.
        UUID id = membership.get(player.getUUID()); if (id != null) return id;
        id = UUID.randomUUID();
        teams.put(id, new Team(player.getUUID(), player.getGameProfile().getName(), new ArrayList<>(List.of(player.getUUID())), new ArrayList<>()));
        membership.put(player.getUUID(), id); setDirty(); return id;
    }

    public boolean claim(ServerPlayer player, BlockPos pos) {
        UUID team = ensureTeam(player); String key = key(player.level(), pos);
        // ensureTeam has already run, so a refused claim can still leave a new team behind. The
        // limit counts this team's claims across all dimensions: with the default 64, the 65th
        // claim is refused.
        if (claims.containsKey(key) || claims.values().stream().filter(team::equals).count() >= Config.value(Config.MAX_CLAIMS)) return false;
        claims.put(key, team); setDirty(); return true;
    }

    public boolean unclaim(ServerPlayer player, BlockPos pos) {
        String key = key(player.level(), pos); UUID owner = claims.get(key);
        // Admins may remove any team's claim, while other players may only remove their own team's
        // claims.
        if (owner == null || !(admin(player) || member(owner, player.getUUID()))) return false;
        claims.remove(key); setDirty(); return true;
    }

    public boolean invite(ServerPlayer leader, ServerPlayer guest) {
        UUID id = ensureTeam(leader); Team team = teams.get(id);
        // Only the leader may invite, and only players without a team. Pending invitations are
        // capped by the same limit as members: the oldest give way, so unanswered ones never block.
        if (!team.leader.equals(leader.getUUID()) || membership.containsKey(guest.getUUID())
                || team.members.size() >= Config.value(Config.MAX_MEMBERS)) return false;
        // A guest who is already invited keeps their place and the list is left unchanged, but
        // setDirty still runs.
        if (!team.invited.contains(guest.getUUID())) { while (team.invited.size() >= Config.value(Config.MAX_MEMBERS)) team.invited.remove(0); team.invited.add(guest.getUUID()); }
        setDirty(); return true;
    }

    public boolean join(ServerPlayer player, UUID id) {
        // If the named player has no team, the id is null, the lookup finds nothing and the join
        // fails.
        Team team = teams.get(id);
        if (team == null || membership.containsKey(player.getUUID()) || !team.invited.contains(player.getUUID())
                || team.members.size() >= Config.value(Config.MAX_MEMBERS)) return false;
        // These three updates keep invited, members and membership consistent. Removing the
        // invitation means it cannot be used a second time.
        team.invited.remove(player.getUUID()); team.members.add(player.getUUID()); membership.put(player.getUUID(), id);
        setDirty(); return true;
    }

    public boolean leave(ServerPlayer player) {
        UUID id = membership.get(player.getUUID()); Team team = teams.get(id);
        // Ordinary members may leave freely. A leader may leave only as the sole member with no
        // claims left. A player without a team has a null id, which finds no team.
        if (team == null || team.leader.equals(player.getUUID()) && (team.members.size() > 1 || claims.containsValue(id))) return false;
        team.members.remove(player.getUUID()); membership.remove(player.getUUID());
        // When the last member leaves, the team is deleted, so no empty team is kept.
        if (team.members.isEmpty()) teams.remove(id); setDirty(); return true;
    }

    private boolean kick(ServerPlayer player, ServerPlayer other) {
        UUID id = membership.get(player.getUUID()); Team team = teams.get(id);
        // The leader cannot kick themselves, and the target must belong to the leader's team.
        if (team == null || !team.leader.equals(player.getUUID()) || other == player || !member(id, other.getUUID())) return false;
        team.members.remove(other.getUUID()); membership.remove(other.getUUID()); setDirty(); return true;
    }

    public boolean kickId(ServerPlayer leader, UUID target) {
        UUID id = teamOf(leader.getUUID()); Team team = teams.get(id);
        // Applies the same rules as kick but takes a UUID, so members who are offline can also be
        // removed.
        if (team == null || !team.leader.equals(leader.getUUID()) || target.equals(leader.getUUID()) || !member(id, target)) return false;
        team.members.remove(target); membership.remove(target); setDirty(); return true;
    }

    public boolean transfer(ServerPlayer player, ServerPlayer other) {
        UUID id = membership.get(player.getUUID()); Team team = teams.get(id);
        if (team == null || !team.leader.equals(player.getUUID()) || !member(id, other.getUUID())) return false;
        // Team is an immutable record, so leadership changes by replacing it. The new record
        // shares the same member and invitation lists.
        teams.put(id, new Team(other.getUUID(), team.name, team.members, team.invited)); setDirty(); return true;
    }

    public String info(Level level, BlockPos pos) {
        UUID id = owner(level, pos); Team team = teams.get(id);
        // For example, block (35, y, -20) is reported as Chunk 2, -2.
        return "Chunk " + (pos.getX() >> 4) + ", " + (pos.getZ() >> 4) + " · " + level.dimension().location()
                + " · " + (team == null ? "Unclaimed" : team.name + " · team " + id);
    }

    private static int tell(CommandSourceStack source, boolean ok, String yes, String no) {
        if (ok) source.sendSuccess(() -> Component.literal(yes), false); else source.sendFailure(Component.literal(no));
        // Brigadier treats the returned count as the command result: 1 for success and 0 for
        // failure.
        return ok ? 1 : 0;
    }

    private static int inspectInventory(CommandSourceStack source, ServerPlayer target, boolean ender)
            throws CommandSyntaxException {
        ServerPlayer viewer = source.getPlayerOrException();
        Container container = ender ? target.getEnderChestInventory() : target.getInventory();
        // The ender chest view gets 3 rows of 9 and the main inventory view gets 5 rows, or 45
        // slots. The copy below stops at the smaller of the two container sizes.
        int rows = ender ? 3 : 5; SimpleContainer snapshot = new SimpleContainer(rows * 9);
        for (int i = 0; i < Math.min(snapshot.getContainerSize(), container.getContainerSize()); i++) {
            // Copies are shown, so the view is a snapshot that does not follow later changes to
            // the target's items.
            snapshot.setItem(i, container.getItem(i).copy());
        }
        viewer.openMenu(new SimpleMenuProvider((id, inventory, player) -> new ChestMenu(
                ender ? MenuType.GENERIC_9x3 : MenuType.GENERIC_9x5, id, inventory, snapshot, rows) {
            // Clicks and shift-moves do nothing, which makes the menu read-only.
            @Override public void clicked(int slot, int button, ClickType input, Player player) { }
            @Override public ItemStack quickMoveStack(Player player, int slot) { return ItemStack.EMPTY; }
            // The menu closes once the viewer loses the admin level or the target is removed.
            @Override public boolean stillValid(Player player) { return player == viewer && admin(player) && !target.isRemoved(); }
        }, Component.literal((ender ? "Ender: " : "Inspect: ") + target.getGameProfile().getName())));
        return 1;
    }

    public static void commands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only claim checks enabled() here; unclaim, info and list work either way. list keeps
        // only the claims of the caller's team, so a caller without a team, whose id is null,
        // matches nothing.
        dispatcher.register(Commands.literal("swclaim")
                .then(Commands.literal("claim").executes(ctx -> { ServerPlayer p = ctx.getSource().getPlayerOrException(); return tell(ctx.getSource(), enabled() && get(p.level().getServer()).claim(p, p.blockPosition()), "Chunk claimed for your team.", "Already claimed, protection disabled or team claim limit reached."); }))
                .then(Commands.literal("unclaim").executes(ctx -> { ServerPlayer p = ctx.getSource().getPlayerOrException(); return tell(ctx.getSource(), get(p.level().getServer()).unclaim(p, p.blockPosition()), "Chunk unclaimed.", "Not your team's claim."); }))
                .then(Commands.literal("info").executes(ctx -> { var s = ctx.getSource(); s.sendSuccess(() -> Component.literal(get(s.getServer()).info(s.getLevel(), BlockPos.containing(s.getPosition()))), false); return 1; }))
                .then(Commands.literal("list").executes(ctx -> { var s = ctx.getSource(); UUID id = get(s.getServer()).teamOf(s.getPlayerOrException().getUUID()); String list = get(s.getServer()).claims.entrySet().stream().filter(e -> e.getValue().equals(id)).map(Map.Entry::getKey).sorted().collect(Collectors.joining("; ")); s.sendSuccess(() -> Component.literal(list.isEmpty() ? "No team claims." : list), false); return 1; }))
        );
        // create first ensures the player has a team, so a player without one gets a team and
        // names it at once. Names are single words of at most 32 characters. join finds the team
        // through the named player's membership, so naming any member of a team works, not only
        // its leader.
        dispatcher.register(Commands.literal("swteam")
                .then(Commands.literal("create").then(Commands.argument("name", StringArgumentType.word()).executes(ctx -> { ServerPlayer p = ctx.getSource().getPlayerOrException(); ChunkClaims d = get(p.level().getServer()); UUID id = d.ensureTeam(p); Team team = d.teams.get(id); String n = StringArgumentType.getString(ctx, "name"); if (!team.leader.equals(p.getUUID()) || n.length() > 32) return tell(ctx.getSource(), false, "", "Only the team leader may name the team (maximum 32 characters)."); d.teams.put(id, new Team(team.leader, n, team.members, team.invited)); d.setDirty(); return tell(ctx.getSource(), true, "Team named " + n, " "); })))
                .then(Commands.literal("invite").then(Commands.argument("player", EntityArgument.player()).executes(ctx -> { ServerPlayer p = ctx.getSource().getPlayerOrException(); ServerPlayer guest = EntityArgument.getPlayer(ctx, "player"); boolean ok = get(p.level().getServer()).invite(p, guest); if (ok) guest.sendSystemMessage(Component.literal(p.getGameProfile().getName() + " invited you. Use /swteam join " + p.getGameProfile().getName() + ". Your existing team must be left first.")); return tell(ctx.getSource(), ok, "Invitation sent.", "Only the leader can invite an unteamed player; team may be full."); })))
                .then(Commands.literal("join").then(Commands.argument("leader", EntityArgument.player()).executes(ctx -> { ServerPlayer p = ctx.getSource().getPlayerOrException(); ChunkClaims d = get(p.level().getServer()); return tell(ctx.getSource(), d.join(p, d.teamOf(EntityArgument.getPlayer(ctx, "leader").getUUID())), "Joined team.", "No invitation, already in a team or team is full."); })))
                .then(Commands.literal("leave").executes(ctx -> { ServerPlayer p = ctx.getSource().getPlayerOrException(); return tell(ctx.getSource(), get(p.level().getServer()).leave(p), "Left team.", "Leaders must transfer leadership or remove all claims and be the last member before leaving."); }))
                .then(Commands.literal("kick").then(Commands.argument("player", EntityArgument.player()).executes(ctx -> { ServerPlayer p = ctx.getSource().getPlayerOrException(); return tell(ctx.getSource(), get(p.level().getServer()).kick(p, EntityArgument.getPlayer(ctx, "player")), "Member removed.", "Only the leader can remove another team member."); })))
                .then(Commands.literal("kickid").then(Commands.argument("member", UuidArgument.uuid()).executes(ctx -> { ServerPlayer p = ctx.getSource().getPlayerOrException(); return tell(ctx.getSource(), get(p.server).kickId(p, UuidArgument.getUuid(ctx, "member")), "Member removed.", "Only the leader may remove another member."); })))
                .then(Commands.literal("transfer").then(Commands.argument("player", EntityArgument.player()).executes(ctx -> { ServerPlayer p = ctx.getSource().getPlayerOrException(); return tell(ctx.getSource(), get(p.level().getServer()).transfer(p, EntityArgument.getPlayer(ctx, "player")), "Leadership transferred.", "Choose a member of your team."); })))
                .then(Commands.literal("info").executes(ctx -> { var s = ctx.getSource(); ChunkClaims d = get(s.getServer()); Team t = d.teams.get(d.teamOf(s.getPlayerOrException().getUUID())); s.sendSuccess(() -> Component.literal(t == null ? "No team. Use /swteam create <name>." : t.name + " · leader " + t.leader + " · members " + t.members), false); return 1; }))
        );
        // The whole tree requires the configured admin level. assign creates a team for the target
        // if needed and overwrites any existing claim, ignoring the team claim limit. unclaim
        // removes whatever claim exists at the source's position.
        dispatcher.register(Commands.literal("swadmin").requires(s -> s.hasPermission(Config.value(Config.ADMIN_LEVEL)))
                .then(Commands.literal("inventory").then(Commands.argument("player", EntityArgument.player()).executes(ctx -> inspectInventory(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), false))))
                .then(Commands.literal("enderchest").then(Commands.argument("player", EntityArgument.player()).executes(ctx -> inspectInventory(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), true))))
                .then(Commands.literal("inspect").executes(ctx -> { var s = ctx.getSource(); s.sendSuccess(() -> Component.literal(get(s.getServer()).info(s.getLevel(), BlockPos.containing(s.getPosition()))), false); return 1; }))
                .then(Commands.literal("unclaim").executes(ctx -> { var s = ctx.getSource(); ChunkClaims d = get(s.getServer()); boolean ok = d.claims.remove(key(s.getLevel(), BlockPos.containing(s.getPosition()))) != null; d.setDirty(); return tell(s, ok, "Claim removed by administrator.", "This chunk is unclaimed."); }))
                .then(Commands.literal("assign").then(Commands.argument("player", EntityArgument.player()).executes(ctx -> { var s = ctx.getSource(); ChunkClaims d = get(s.getServer()); UUID id = d.ensureTeam(EntityArgument.getPlayer(ctx, "player")); d.claims.put(key(s.getLevel(), BlockPos.containing(s.getPosition())), id); d.setDirty(); return tell(s, true, "Chunk assigned to target player's team.", ""); })))
                .then(Commands.literal("status").executes(ctx -> { var s = ctx.getSource(); ChunkClaims d = get(s.getServer()); s.sendSuccess(() -> Component.literal("Server Works · " + d.claims.size() + " claimed chunks · " + d.teams.size() + " teams · " + s.getServer().getPlayerList().getPlayerCount() + " online players. Use vanilla /tick query and /debug for profiling; /save-all flush for saving."), false); return 1; }))
        );
    }

    /**
     * members and invited are mutable lists, shared by reference when the record is replaced.
     * leader and name change only by replacing the record.
     */
    public record Team(UUID leader, String name, List<UUID> members, List<UUID> invited) { }
}
