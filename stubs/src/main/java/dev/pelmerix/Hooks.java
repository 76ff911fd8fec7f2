// Stand-in for everyday_works's API.
package dev.pelmerix;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

public final class Hooks {
    private static final List<Access> ACCESS = new ArrayList<>();

    public interface Access { boolean capture(ServerPlayer p, Mob mob); boolean edit(ServerPlayer p, ServerLevel l, BlockPos pos); boolean use(ServerPlayer p, ServerLevel l, BlockPos pos); }
    public static void register(Access access) { ACCESS.add(access); }
    // Every registered Access must agree.
    public static boolean check(Predicate<Access> call) { return ACCESS.stream().allMatch(call); }
}
