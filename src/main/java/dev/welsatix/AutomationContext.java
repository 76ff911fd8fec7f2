package dev.welsatix;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class AutomationContext {
    public record Source(ServerLevel level,BlockPos pos){}
    /**
     * Per-thread value; when unset, get returns null and allowed falls back to plain protection
     * checks.
     */
    public static final ThreadLocal<Source> DISPENSER = new ThreadLocal<>();
    // With a dispenser source, claim automation rules decide; otherwise any protected position is denied.
    public static boolean allowed(ServerLevel level,BlockPos target){Source s=DISPENSER.get();return s!=null?ChunkClaims.automation(s.level(),s.pos(),level,target):!ChunkClaims.protectedAt(level,target);}
}
