// Stand-in for factory_works's API.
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

    public interface Policy { boolean canAccess(ServerPlayer p, ServerLevel l, BlockPos pos); }
    public interface AutomationPolicy { boolean canMove(UUID owner, ServerLevel l, BlockPos from, BlockPos to); }
    public static void register(Policy policy) { POLICIES.add(policy); }
    public static void registerAutomation(AutomationPolicy policy) { AUTOMATION.add(policy); }
    public static boolean allowed(ServerPlayer p, ServerLevel l, BlockPos... at) { for (BlockPos pos : at) for (Policy policy : POLICIES) if (!policy.canAccess(p, l, pos)) return false; return true; }

    // A pipe moving items for its owner: the owner's rights at both ends, then the automation rules.
    public static boolean automation(UUID owner, ServerLevel l, BlockPos from, BlockPos to) {
        ServerPlayer p = l.getServer().getPlayerList().getPlayer(owner);
        return p != null && allowed(p, l, from, to) && AUTOMATION.stream().allMatch(a -> a.canMove(owner, l, from, to));
    }

    // A chunk loader keeping the area between two corners loaded for its owner.
    public static boolean loading(UUID owner, ServerLevel l, BlockPos from, BlockPos to) {
        ServerPlayer p = l.getServer().getPlayerList().getPlayer(owner);
        return p != null && allowed(p, l, from, to);
    }
}
