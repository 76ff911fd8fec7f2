// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Holds only the entity, unlike Minecraft's, which also carries a damage type.
 */
public record DamageSource(Entity getEntity) {}
