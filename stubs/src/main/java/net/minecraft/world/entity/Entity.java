// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid;
    private final String name;
    private Level level;
    private Vec3 position;
    private boolean removed;

    public Entity(Level level, String name, UUID uuid, Vec3 position) { this.name = name; this.uuid = uuid; moveTo(level, position); }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public UUID getUUID() { return uuid; }
    public String getScoreboardName() { return name; }
    public boolean isRemoved() { return removed; }
    public double distanceToSqr(Vec3 to) { return position.distanceToSqr(to); }
    public void discard() { removed = true; level.entities.remove(this); }
    /**
     * Any hit removes the entity and returns true; Minecraft's base Entity keeps it.
     */
    public boolean hurt(DamageSource source, float amount) { discard(); return true; }

    public void moveTo(Level to, Vec3 at) {
        if (level != null) level.entities.remove(this);
        level = to; position = at; to.entities.add(this);
    }
}
