// Stand-in for Minecraft's RandomizableContainer.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.phys.Vec3;

public interface RandomizableContainer extends Container {
    ResourceKey<LootTable> getLootTable();
    void setLootTable(ResourceKey<LootTable> table);
    long getLootTableSeed();
    void setLootTableSeed(long seed);
    Level getLevel();
    BlockPos getBlockPos();
    default void setLootTable(ResourceKey<LootTable> table, long seed) { setLootTable(table); setLootTableSeed(seed); }

    default void unpackLootTable(Player player) {
        ResourceKey<LootTable> table = getLootTable();
        if (table == null || !(getLevel() instanceof ServerLevel level)) return;
        // Minecraft also fires the generate-loot advancement trigger for a server player here;
        // this stub skips it.
        setLootTable(null);
        LootParams.Builder params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(getBlockPos()));
        if (player != null) params.withLuck(player.getLuck()).withParameter(LootContextParams.THIS_ENTITY, player);
        level.getServer().reloadableRegistries().getLootTable(table).fill(this, params.create(LootContextParamSets.CHEST), getLootTableSeed());
    }
}
