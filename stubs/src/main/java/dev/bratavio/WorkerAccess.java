// Stand-in for worker_golems's API.
package dev.bratavio;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class WorkerAccess {
    private static final List<Provider> PROVIDERS = new ArrayList<>();

    public record Worker(UUID ownerId, boolean teamShared) {}
    public interface Provider { boolean manage(Worker worker, ServerPlayer p); boolean work(Worker worker, ServerPlayer p, BlockPos pos); }
    public static void register(Provider provider) { PROVIDERS.add(provider); }
    public static boolean check(Predicate<Provider> call) { return PROVIDERS.stream().allMatch(call); }
}
