/*
 * Enforces chunk-claim and personal-loot protection on NeoForge server events by cancelling
 * events, shrinking their affected lists or flipping their flags when ChunkClaims or PersonalLoot
 * refuse. Actions by a player or entity are checked with ChunkClaims.allowed against that actor.
 * Actions with no actor (entity-less placement, pistons, explosions, mob griefing) go through
 * AutomationContext, ChunkClaims.automation or ChunkClaims.protectedAt instead. Most handlers run
 * at HIGHEST priority so denials land before other listeners. The loot-opening and invulnerability
 * handlers run at LOWEST so they see earlier outcomes, and Config flags switch friendly-fire,
 * explosion and piston protection.
 */
package dev.welsatix;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.PistonEvent;

@EventBusSubscriber(modid = "server_works")
public final class Events {
    @SubscribeEvent
    public static void commands(RegisterCommandsEvent e) {
        // Both command trees are added to the same dispatcher each time the server registers
        // commands.
        ChunkClaims.commands(e.getDispatcher());
        Admin.commands(e.getDispatcher());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void breakBlock(BlockEvent.BreakEvent e) {
        // Breaks without a ServerPlayer are left untouched.
        if (!(e.getPlayer() instanceof ServerPlayer p)) return;
        // Admin status only lifts the personal-loot restriction in this expression; a claim denial
        // cancels the break whether or not the player is an admin.
        if (!ChunkClaims.allowed(p.level(), e.getPos(), p)
                || (PersonalLoot.protect(p.serverLevel(), e.getPos()) && !ChunkClaims.admin(p))) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void place(BlockEvent.EntityPlaceEvent e) {
        // A placement with no entity is judged by AutomationContext at the position; otherwise the
        // placing entity must pass the claim check there.
        if (e.getLevel() instanceof ServerLevel level
                && (e.getEntity() == null ? !AutomationContext.allowed(level, e.getPos())
                : !ChunkClaims.allowed(level, e.getPos(), e.getEntity()))) e.setCanceled(true);
        // Multi-block placements also cover the extra replaced positions, so each snapshot gets
        // the same check and a single refused position cancels the whole placement.
        if (e instanceof BlockEvent.EntityMultiPlaceEvent multi
                && e.getLevel() instanceof ServerLevel multiLevel)
            for (BlockSnapshot snapshot : multi.getReplacedBlockSnapshots())
                if (e.getEntity() == null ? !AutomationContext.allowed(multiLevel, snapshot.getPos())
                        : !ChunkClaims.allowed(multiLevel, snapshot.getPos(), e.getEntity()))
                    e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void left(PlayerInteractEvent.LeftClickBlock e) {
        // Unlike the other click handlers, this one has no ServerPlayer guard and checks whatever
        // level and entity the event carries.
        if (!ChunkClaims.allowed(e.getLevel(), e.getPos(), e.getEntity())) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void right(PlayerInteractEvent.RightClickBlock e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // A player who fails the claim check may still use a cairn they own, so cairn owners can
        // reach their own cairn inside someone else's claim.
        if (ChunkClaims.allowed(p.level(), e.getPos(), p) || Integrations.ownCairn(p.serverLevel(), e.getPos(), p)) return;
        e.setCanceled(true);
        // Besides cancelling, the reported interaction result is FAIL.
        e.setCancellationResult(InteractionResult.FAIL);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void personal(PlayerInteractEvent.RightClickBlock e) {
        // Because this runs after right(), a claim denial there leaves the event cancelled and no
        // personal loot is opened.
        if (!(e.getEntity() instanceof ServerPlayer p) || e.isCanceled()) return;
        // When PersonalLoot handles the click, the event is cancelled with SUCCESS so the block's
        // own use does not also run.
        if (PersonalLoot.open(p, e.getPos())) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void entity(PlayerInteractEvent.EntityInteract e) {
        // The claim is checked at the target entity's block position, not the player's.
        if (!ChunkClaims.allowed(e.getLevel(), e.getTarget().blockPosition(), e.getEntity())) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void entitySpecific(PlayerInteractEvent.EntityInteractSpecific e) {
        if (!ChunkClaims.allowed(e.getLevel(), e.getTarget().blockPosition(), e.getEntity())) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(AttackEntityEvent e) {
        // Attacks are judged by where the target stands, so hitting a mob inside a claim from
        // outside it is still refused.
        if (!ChunkClaims.allowed(e.getEntity().level(), e.getTarget().blockPosition(), e.getEntity())) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void invulnerable(EntityInvulnerabilityCheckEvent e) {
        // Only player-caused damage is considered; at LOWEST priority this forces invulnerability
        // after other listeners have had their say.
        if (e.getSource().getEntity() instanceof ServerPlayer p
                && !ChunkClaims.allowed(e.getEntity().level(), e.getEntity().blockPosition(), p)) e.setInvulnerable(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void damage(LivingIncomingDamageEvent e) {
        // Damage without a player attacker (mobs, environment) is never filtered here.
        if (!(e.getSource().getEntity() instanceof ServerPlayer p)) return;
        if (!ChunkClaims.allowed(e.getEntity().level(), e.getEntity().blockPosition(), p)) {
            e.setCanceled(true);
        } else if (!Config.value(Config.FRIENDLY_FIRE) && e.getEntity() instanceof ServerPlayer other && p != other) {
            var claims = ChunkClaims.get(p.server);
            if (claims.member(claims.teamOf(p.getUUID()), other.getUUID())) e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void explosion(ExplosionEvent.Detonate e) {
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        // Since && binds tighter than ||, personal-loot blocks are always spared, while claimed
        // blocks are spared only when the EXPLOSIONS flag is on.
        e.getAffectedBlocks().removeIf(p -> Config.value(Config.EXPLOSIONS) && ChunkClaims.protectedAt(level, p)
                || PersonalLoot.protect(level, p));
        // Entities are shielded only by claims and only with the flag on; personal loot does not
        // affect the entity list.
        if (Config.value(Config.EXPLOSIONS))
            e.getAffectedEntities().removeIf(x -> ChunkClaims.protectedAt(level, x.blockPosition()));
    }

    @SubscribeEvent
    public static void piston(PistonEvent.Pre e) {
        if (!Config.value(Config.PISTONS) || !(e.getLevel() instanceof ServerLevel level)) return;
        var helper = e.getStructureHelper();
        // With no helper, or a push that cannot be resolved, the event is left alone.
        if (helper == null || !helper.resolve()) return;
        // Blocks travel along the piston's facing when extending and the opposite way when
        // retracting; a piston facing east pushes blocks east but pulls them west.
        var move = e.getPistonMoveType().isExtend ? e.getDirection() : e.getDirection().getOpposite();
        // Each pushed block is checked both where it is and where it lands, with the piston
        // position as the automation source; the first failure cancels and stops.
        for (BlockPos p : helper.getToPush())
            if (!ChunkClaims.automation(level, e.getPos(), p) || !ChunkClaims.automation(level, e.getPos(), p.relative(move))
                    || PersonalLoot.protect(level, p)) {
                e.setCanceled(true);
                return;
            }
        // Destroyed blocks are only checked at their current position, since they have no
        // destination.
        for (BlockPos p : helper.getToDestroy())
            if (!ChunkClaims.automation(level, e.getPos(), p) || PersonalLoot.protect(level, p)) {
                e.setCanceled(true);
            }
    }

    @SubscribeEvent
    public static void grief(EntityMobGriefingEvent e) {
        // The mob's own position decides, not the position of the block it would change.
        if (ChunkClaims.protectedAt(e.getEntity().level(), e.getEntity().blockPosition())) e.setCanGrief(false);
    }
}
