// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final Set CHEST = new Set();

    /**
     * Empty here; Minecraft's set lists the required and allowed parameters.
     */
    public static final class Set {}
}
