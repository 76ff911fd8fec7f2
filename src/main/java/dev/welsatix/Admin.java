/*
 * Registers the operator-only swadmin loot commands and the welsatix alias that forwards to
 * swclaim, swteam and swadmin. The info branch looks up the personal loot record stored for a
 * block position and reports its table and how many player inventories it holds. The reset branch
 * needs a trailing confirm literal. It drops that record, closes open container menus and puts the
 * stored loot table and seed back on the chest. The alias section reads nodes from the dispatcher
 * tree, so swclaim and swteam must already be registered when this runs.
 */
package dev.welsatix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.RandomizableContainer;

/**
 * Operator commands for inspecting and resetting personal loot containers, plus the combined
 * welsatix alias.
 */
public final class Admin {
    /**
     * Builds both command trees on the given dispatcher; swadmin is registered first because the
     * alias code below reads it back from the root.
     */
    public static void commands(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("swadmin")
                .requires(s -> s.hasPermission(Config.value(Config.ADMIN_LEVEL)))
                .then(Commands.literal("loot")
                        .then(Commands.literal("info").then(Commands.argument("position", BlockPosArgument.blockPos())
                                .executes(c -> {
                                    CommandSourceStack s = c.getSource();
                                    // Rejects an unloaded position with a command error before any
                                    // lookup happens.
                                    BlockPos p = BlockPosArgument.getLoadedBlockPos(c,"position");
                                    PersonalLoot.protect(s.getLevel(), p);
                                    PersonalLoot.Reward r = PersonalLoot.get(s.getServer()).rewards.get(PersonalLoot.key(s.getLevel(), p));
                                    // A record with three player entries prints as its table id
                                    // followed by "· 3 player inventories"; the false argument
                                    // keeps this reply from being broadcast to other operators.
                                    s.sendSuccess(() -> Component.literal(r == null ? "No personal loot record." : r.table()+" · "+r.players().size()+" player inventories"),false);
                                    return 1;
                                })))
                        .then(Commands.literal("reset").then(Commands.argument("position", BlockPosArgument.blockPos())
                                .then(Commands.literal("confirm").executes(c -> {
                                    CommandSourceStack s = c.getSource();
                                    BlockPos p = BlockPosArgument.getLoadedBlockPos(c,"position");
                                    PersonalLoot data = PersonalLoot.get(s.getServer());
                                    PersonalLoot.Reward r = data.rewards.get(PersonalLoot.key(s.getLevel(), p));
                                    if (r != null && s.getLevel().getBlockEntity(p) instanceof RandomizableContainer chest) {
                                        // Every online player with any container open, not only
                                        // this chest, has it closed before the record goes away.
                                        for (ServerPlayer pl : s.getServer().getPlayerList().getPlayers()) if (pl.containerMenu != pl.inventoryMenu) pl.closeContainer();
                                        data.rewards.remove(PersonalLoot.key(s.getLevel(), p));
                                        // Re-arms the chest with the stored table id and seed, so
                                        // its contents are generated again from that seed.
                                        chest.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(r.table())), r.seed());
                                        // Without marking the saved data dirty, the removed record
                                        // would not be persisted.
                                        data.setDirty();
                                        s.sendSuccess(() -> Component.literal("Personal loot reset; saved player remainders were discarded."), true);
                                        return 1;
                                    }
                                    // Covers both a missing record and a block entity that is not
                                    // a randomizable container; returning 0 reports failure.
                                    s.sendFailure(Component.literal("No personal loot container here.")); return 0;
                                }))))));
        // getChild returns null for a name that is not yet registered, so these lookups depend on
        // registration order.
        CommandNode<CommandSourceStack> claim = d.getRoot().getChild("swclaim");
        CommandNode<CommandSourceStack> team = d.getRoot().getChild("swteam");
        CommandNode<CommandSourceStack> admin = d.getRoot().getChild("swadmin");
        // The admin alias repeats the permission check because the alias node's own requirement
        // decides who can use welsatix admin.
        d.register(Commands.literal("welsatix").then(Commands.literal("claim").redirect(claim))
                .then(Commands.literal("team").redirect(team))
                .then(Commands.literal("admin").requires(s -> s.hasPermission(Config.value(Config.ADMIN_LEVEL))).redirect(admin)));
    }
}
