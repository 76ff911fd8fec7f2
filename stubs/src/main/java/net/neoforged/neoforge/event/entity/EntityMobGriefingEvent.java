// Stand-in for NeoForge's EntityMobGriefingEvent.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

/**
 * canGrief starts true here whatever the mobGriefing game rule says, while NeoForge starts from
 * that rule.
 */
public class EntityMobGriefingEvent extends Event {
    private final Entity entity;
    private boolean canGrief = true;

    public EntityMobGriefingEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
    public boolean canGrief() { return canGrief; }
    public void setCanGrief(boolean canGrief) { this.canGrief = canGrief; }
}
