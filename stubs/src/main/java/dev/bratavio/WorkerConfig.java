// Stand-in for worker_golems's server config and mod class.
package dev.bratavio;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

@Mod("worker_golems")
public final class WorkerConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder().push("workers");
    public static final ModConfigSpec.BooleanValue TEAMS = BUILDER.define("team_sharing", true);
    public static final ModConfigSpec SPEC = BUILDER.pop().build();

    public WorkerConfig(ModContainer mod) { mod.registerConfig(ModConfig.Type.SERVER, SPEC); }
}
