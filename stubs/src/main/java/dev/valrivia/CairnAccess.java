// Stand-in for echo_cairns's API and mod class.
package dev.valrivia;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.common.Mod;

@Mod("echo_cairns")
public final class CairnAccess {
    private static final List<Provider> PROVIDERS = new ArrayList<>();

    public CairnAccess() { Blocks.add("echo_cairns:echo_cairn", new Block(0, CairnEntity::new)); }
    // place: a cairn stands two blocks tall at pos.
    public interface Provider { boolean recover(ServerPlayer p, BlockPos pos); boolean place(ServerPlayer p, BlockPos pos); }
    public static void register(Provider provider) { PROVIDERS.add(provider); }
    public static boolean check(Predicate<Provider> call) { return PROVIDERS.stream().allMatch(call); }
}
