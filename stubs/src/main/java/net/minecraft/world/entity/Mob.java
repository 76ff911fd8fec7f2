// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    public Mob(Level level, String name, Vec3 position) { super(level, name, UUID.randomUUID(), position); }
}
