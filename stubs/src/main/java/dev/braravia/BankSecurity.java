// Stand-in for wild_works's bank security: the log of vault interactions it watches.
package dev.braravia;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BankSecurity {
    private static final Logger LOG = LoggerFactory.getLogger("wild_works");

    public static void observe(ServerPlayer player, BlockPos pos, boolean own) { LOG.info("{} opened {} vault at {}", player.getScoreboardName(), own ? "their own" : "another's", pos); }
}
