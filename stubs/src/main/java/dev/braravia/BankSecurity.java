// Stand-in for wild_works's bank security.
package dev.braravia;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.LoggerFactory;

public final class BankSecurity {
    public static void observe(ServerPlayer p, BlockPos pos, boolean own) { LoggerFactory.getLogger("wild_works").info("{} opened {} vault at {}", p.getScoreboardName(), own ? "their own" : "another's", pos); }
}
