// Stand-in for Minecraft's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final Param<Vec3> ORIGIN = new Param<>();
    public static final Param<Entity> THIS_ENTITY = new Param<>();

    public static final class Param<T> {}
}
