// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(Level level, String name, UUID uuid, Vec3 position) { super(level, name, uuid, position); }

    @Override public boolean hurt(DamageSource source, float amount) {
        if (NeoForge.EVENT_BUS.post(new EntityInvulnerabilityCheckEvent(this, source)).isInvulnerable()
                || NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source)).isCanceled()) return false;
        health -= amount;
        // At zero health the entity is simply removed; Minecraft's runs its death handling first.
        if (health <= 0) discard();
        return true;
    }
}
