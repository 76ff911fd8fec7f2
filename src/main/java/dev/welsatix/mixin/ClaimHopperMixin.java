/*
 * Guards hopper moves between containers and hopper pickup of loose items. Each source and target
 * is turned into world positions. Any position holding personal loot blocks the move whatever the
 * config says. With HOPPERS on, each source and target pair must also pass ChunkClaims.automation;
 * if only one side has positions, those positions must not be claim-protected.
 */
package dev.welsatix.mixin;

import dev.welsatix.ChunkClaims;
import dev.welsatix.Config;
import dev.welsatix.PersonalLoot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HopperBlockEntity.class)
abstract class ClaimHopperMixin {
    @Inject(method = "addItem(Lnet/minecraft/world/Container;Lnet/minecraft/world/Container;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/core/Direction;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("HEAD"), cancellable = true)
    private static void welsatix$hopper(Container from, Container to, ItemStack stack,
            Direction side, CallbackInfoReturnable<ItemStack> ci) {
        // Returning the stack unchanged reports it all as left over, so nothing moves.
        if (!transferAllowed(from, to)) ci.setReturnValue(stack);
    }

    @Unique
    private static List<GlobalPos> origins(Object object) {
        if (object instanceof ClaimCompoundAccess compound) {
            ArrayList<GlobalPos> result = new ArrayList<>();
            result.addAll(origins(compound.welsatix$first()));
            result.addAll(origins(compound.welsatix$second()));
            return result;
        }
        if (object instanceof BlockEntity entity && entity.getLevel() != null)
            return List.of(GlobalPos.of(entity.getLevel().dimension(), entity.getBlockPos()));
        if (object instanceof Entity entity)
            return List.of(GlobalPos.of(entity.level().dimension(), entity.blockPosition()));
        return List.of();
    }

    @Unique
    private static Level world(Object object) {
        if (object instanceof BlockEntity entity) return entity.getLevel();
        if (object instanceof Entity entity) return entity.level();
        if (object instanceof ClaimCompoundAccess compound) return world(compound.welsatix$first());
        return null;
    }

    @Unique
    private static boolean transferAllowed(Object from, Object to) {
        // If neither side has a level, or the level is client-side, the move is allowed.
        Level level = world(from);
        if (level == null) level = world(to);
        if (!(level instanceof ServerLevel serverLevel)) return true;
        List<GlobalPos> sources = origins(from), targets = origins(to);
        // protect also intercepts loot the container has not rolled yet, so a fresh loot chest is
        // recorded before the check.
        for (GlobalPos origin : sources) {
            ServerLevel originLevel = serverLevel.getServer().getLevel(origin.dimension());
            if (originLevel != null && PersonalLoot.protect(originLevel, origin.pos())) return false;
        }
        for (GlobalPos target : targets) {
            ServerLevel targetLevel = serverLevel.getServer().getLevel(target.dimension());
            if (targetLevel != null && PersonalLoot.protect(targetLevel, target.pos())) return false;
        }
        if (!Config.value(Config.HOPPERS)) return true;
        // Every source and target pair is checked; a hopper pulling from a double chest makes two
        // checks. The levels looked up here may be null and are passed on as they are.
        for (GlobalPos a : sources) for (GlobalPos b : targets) {
            ServerLevel left = serverLevel.getServer().getLevel(a.dimension());
            ServerLevel right = serverLevel.getServer().getLevel(b.dimension());
            if (!ChunkClaims.automation(left, a.pos(), right, b.pos())) return false;
        }
        // If only one side has positions, for example an unplaceable container, each of those
        // positions must not be claim-protected.
        if (sources.isEmpty()) for (GlobalPos b : targets) {
            ServerLevel targetLevel = serverLevel.getServer().getLevel(b.dimension());
            if (targetLevel != null && ChunkClaims.protectedAt(targetLevel, b.pos())) return false;
        }
        if (targets.isEmpty()) for (GlobalPos a : sources) {
            ServerLevel originLevel = serverLevel.getServer().getLevel(a.dimension());
            if (originLevel != null && ChunkClaims.protectedAt(originLevel, a.pos())) return false;
        }
        return true;
    }

    @Inject(method = "addItem(Lnet/minecraft/world/Container;Lnet/minecraft/world/entity/item/ItemEntity;)Z",
            at = @At("HEAD"), cancellable = true)
    private static void welsatix$looseItem(Container target, ItemEntity item,
            CallbackInfoReturnable<Boolean> ci) {
        // Returning false leaves the item entity where it is.
        if (!transferAllowed(item, target)) ci.setReturnValue(false);
    }
}
