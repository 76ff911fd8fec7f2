/*
 * Connects these protection rules to optional sibling mods by reflection, so those mods ask this
 * code before letting a player, worker or pipe act. For each loaded mod, provider loads the mod's
 * API class and its nested callback interface, then builds a dynamic proxy. It passes that proxy
 * to the mod's static registration method. The proxy answers the basic Object methods itself and
 * sends every other call, as a method name plus argument array, to a Call lambda that applies
 * ChunkClaims and PersonalLoot checks. invalidate, observeVault and ownCairn are standalone
 * reflective calls that do nothing when their mod is absent.
 */
package dev.welsatix;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Optional sibling-mod APIs, wired through reflection; a loaded mod whose API cannot be bound fails loudly. */
public final class Integrations {
    private static final Logger LOG = LoggerFactory.getLogger("WelsaTix");

    public static void install() {
        // Both mods expose the same Access shape in different packages, so one lambda serves both
        // and only the owner class differs.
        for (String mod : List.of("equipment_works", "everyday_works")) {
            String owner = mod.equals("equipment_works")
                    ? "dev.meltavex.Hooks" : "dev.pelmerix.Hooks";
            provider(mod, owner, "Access", "register", (name, args) -> {
                var p = (ServerPlayer) args[0];
                // "capture" receives (player, mob) and is judged at the mob's position; every
                // other name receives (player, level, pos).
                if (name.equals("capture")) {
                    var e = (Mob) args[1];
                    return ChunkClaims.allowed(e.level(), e.blockPosition(), p);
                }
                // Any other name needs the claim check; "edit" also refuses personal-loot
                // positions unless the player is an admin.
                return ChunkClaims.allowed((ServerLevel) args[1], (BlockPos) args[2], p)
                        && (!name.equals("edit") || !PersonalLoot.protect((ServerLevel) args[1], (BlockPos) args[2])
                        || ChunkClaims.admin(p));
            });
        }
        // Policy calls receive (player, level, pos) and have no admin exception for personal loot.
        provider("factory_works", "dev.telsaria.Access", "Policy", "register",
                (name, args) -> ChunkClaims.allowed((ServerLevel) args[1], (BlockPos) args[2], (ServerPlayer) args[0])
                        && !PersonalLoot.protect((ServerLevel) args[1], (BlockPos) args[2]));
        provider("factory_works", "dev.telsaria.Access", "AutomationPolicy", "registerAutomation", (name, args) -> {
            var ownerId = (UUID) args[0];
            var l = (ServerLevel) args[1];
            var from = (BlockPos) args[2];
            var to = (BlockPos) args[3];
            // Both endpoints must be outside personal loot. With an owner UUID, each endpoint is
            // checked against that owner's rights; a null owner falls back to the same from-to
            // automation check pistons use.
            return !PersonalLoot.protect(l, from) && !PersonalLoot.protect(l, to)
                    && (ownerId == null
                    ? ChunkClaims.automation(l, from, to)
                    : ChunkClaims.allowedOwner(l, from, ownerId) && ChunkClaims.allowedOwner(l, to, ownerId));
        });
        provider("echo_cairns", "dev.valrivia.CairnAccess", "Provider", "register", (name, args) -> {
            // "recover" is always allowed; other calls need both the position and the block
            // directly above it to pass the claim check.
            if (name.equals("recover")) return true;
            var p = (ServerPlayer) args[0];
            BlockPos at = (BlockPos) args[1];
            return ChunkClaims.allowed(p.level(), at, p) && ChunkClaims.allowed(p.level(), at.above(), p);
        });
        provider("worker_golems", "dev.bratavio.WorkerAccess", "Provider", "register", (name, args) -> {
            var worker = args[0];
            // The worker object is only reached by reflection, so ownerId and teamShared are
            // looked up on every call.
            var ownerId = (UUID) worker.getClass().getMethod("ownerId").invoke(worker);
            var actor = (ServerPlayer) args[1];
            if (name.equals("manage")) {
                var config = Class.forName("dev.bratavio.WorkerConfig");
                var spec = (ModConfigSpec) config.getField("SPEC").get(null);
                var enabled = (ModConfigSpec.BooleanValue) config.getField("TEAMS").get(null);
                // If the worker mod's config is not loaded yet, TEAMS is not consulted and the
                // check continues as if it were enabled.
                if (spec.isLoaded() && !enabled.get()) return false;
                return (boolean) worker.getClass().getMethod("teamShared").invoke(worker)
                        && ChunkClaims.get(actor.server).member(ChunkClaims.get(actor.server).teamOf(ownerId), actor.getUUID());
            }
            // Non-manage calls are checked at args[2] against the acting player, and personal-loot
            // positions are refused.
            return ChunkClaims.allowed(actor.serverLevel(), (BlockPos) args[2], actor)
                    && !PersonalLoot.protect(actor.serverLevel(), (BlockPos) args[2]);
        });
    }

    public static void invalidate(MinecraftServer server) {
        if (!ModList.get().isLoaded("factory_works")) return;
        try {
            // The static invalidate(Level) is called once for every server level.
            Method method = Class.forName("dev.telsaria.PipeNetwork")
                    .getMethod("invalidate", Level.class);
            for (ServerLevel l : server.getAllLevels()) method.invoke(null, l);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Invalidate Factory networks", e);
        }
    }

    /** Reports a vault interaction to Wild Works' bank security. */
    public static void observeVault(ServerPlayer p, BlockPos pos) {
        // When the mod is absent this is a no-op; a loaded mod lacking the method throws
        // IllegalStateException.
        if (!ModList.get().isLoaded("wild_works")) return;
        try {
            Class.forName("dev.braravia.BankSecurity")
                    .getMethod("observe", ServerPlayer.class, BlockPos.class, boolean.class).invoke(null, p, pos, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Wild vault security", e);
        }
    }

    public static boolean ownCairn(ServerLevel l, BlockPos pos, Entity actor) {
        // Returns false rather than reading a position whose chunk is not loaded.
        if (!(actor instanceof ServerPlayer p) || !ModList.get().isLoaded("echo_cairns")) return false;
        if (!l.hasChunkAt(pos)) return false;
        BlockEntity be = l.getBlockEntity(pos);
        // When the cairn block has no block entity of its own, the lookup moves one block down.
        if (be == null && BuiltInRegistries.BLOCK.getKey(l.getBlockState(pos).getBlock()).toString().equals("echo_cairns:echo_cairn"))
            be = l.getBlockEntity(pos.below());
        // The match is on the exact class name, so subclasses are not recognised.
        if (be == null || !be.getClass().getName().equals("dev.valrivia.CairnEntity")) return false;
        try {
            // A null owner yields false, and reflection failures also return false instead of
            // throwing like the other helpers.
            return p.getUUID().equals(be.getClass().getMethod("owner").invoke(be));
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private static void provider(String mod, String owner, String type, String registration, Call call) {
        if (!ModList.get().isLoaded(mod)) return;
        try {
            Class<?> api = Class.forName(owner), iface = Class.forName(owner + "$" + type);
            // Object methods are handled locally so the registering mod can store and compare the
            // proxy, using identity for both equals and hashCode.
            var proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (self, method, args) -> switch (method.getName()) {
                case "toString" -> "Server Works protection";
                case "hashCode" -> System.identityHashCode(self);
                case "equals" -> self == args[0];
                default -> call.invoke(method.getName(), args);
            });
            // The registration method is static, so it is invoked with a null receiver.
            api.getMethod(registration, iface).invoke(null, proxy);
            LOG.info("Installed {} protection", mod);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Server Works integration: " + mod, e);
        }
    }

    private interface Call {
        /**
         * Declaring Exception lets the lambdas call reflection directly; a checked exception that
         * the proxied interface method does not declare surfaces as UndeclaredThrowableException.
         */
        Object invoke(String name, Object[] args) throws Exception;
    }
}
