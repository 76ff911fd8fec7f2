// Stand-in for Minecraft's DimensionTransition.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Minecraft's record also carries speed, rotation and an action to run after the move.
 */
public record DimensionTransition(ServerLevel newLevel, Vec3 pos) {}
