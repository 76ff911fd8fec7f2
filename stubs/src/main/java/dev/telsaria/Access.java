// Stand-in for factory_works's API: the policies its machines ask before a player or an owner's pipes touch a block.
package dev.telsaria;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class Access {
    private static final List<Policy> POLICIES = new ArrayList<>();
    private static final List<AutomationPolicy> AUTOMATION = new ArrayList<>();

    public interface Policy { boolean canAccess(ServerPlayer player, ServerLevel level, BlockPos pos); }
    public interface AutomationPolicy { boolean canMove(UUID owner, ServerLevel level, BlockPos from, BlockPos to); }

    public static void register(Policy policy) { POLICIES.add(policy); }
    public static void registerAutomation(AutomationPolicy policy) { AUTOMATION.add(policy); }

    public static boolean allowed(ServerPlayer player, ServerLevel level, BlockPos... at) {
        for (BlockPos pos : at) for (Policy policy : POLICIES) if (!policy.canAccess(player, level, pos)) return false;
        return true;
    }

    // A pipe moving items from one block to another for its owner: the owner's rights at both ends, then the automation rules.
    public static boolean automation(UUID owner, ServerLevel level, BlockPos from, BlockPos to) {
        ServerPlayer player = level.getServer().getPlayerList().getPlayer(owner);
        return player != null && allowed(player, level, from, to) && AUTOMATION.stream().allMatch(p -> p.canMove(owner, level, from, to));
    }

    // A chunk loader keeping the area between two corners loaded for its owner.
    public static boolean loading(UUID owner, ServerLevel level, BlockPos from, BlockPos to) {
        ServerPlayer player = level.getServer().getPlayerList().getPlayer(owner);
        return player != null && allowed(player, level, from, to);
    }
}
