// Stand-in for echo_cairns's API: the Provider other mods register to rule on recovering and placing cairns, and the cairn block.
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

    public interface Provider {
        boolean recover(ServerPlayer player, BlockPos pos);
        // A cairn stands two blocks tall at pos.
        boolean place(ServerPlayer player, BlockPos pos);
    }

    public static void register(Provider provider) { PROVIDERS.add(provider); }
    public static boolean check(Predicate<Provider> call) { return PROVIDERS.stream().allMatch(call); }
}
