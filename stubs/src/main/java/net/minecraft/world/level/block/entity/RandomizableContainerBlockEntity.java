// Stand-in for Minecraft's RandomizableContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity implements RandomizableContainer {
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    protected RandomizableContainerBlockEntity(BlockPos pos, BlockState state, int size) { super(pos, state, size); }
    public ResourceKey<LootTable> getLootTable() { return lootTable; }
    public void setLootTable(ResourceKey<LootTable> table) { lootTable = table; }
    public long getLootTableSeed() { return lootTableSeed; }
    public void setLootTableSeed(long seed) { lootTableSeed = seed; }
    @Override public ItemStack getItem(int slot) { unpackLootTable(null); return super.getItem(slot); }
    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { if (canOpen(player)) unpackLootTable(player); return super.createMenu(id, inventory, player); }
    // Named items fill the chest; otherwise the words are a loot table and its seed.
    @Override public void setUp(List<String> words) { if (Items.get(words.get(0)) != null) super.setUp(words); else setLootTable(key(words.get(0)), Long.parseLong(words.get(1))); }
    private static ResourceKey<LootTable> key(String table) { return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(table)); }

    @Override public void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        // The seed is always written with the table here; Minecraft leaves LootTableSeed out when
        // it is zero.
        if (lootTable != null) { tag.putString("LootTable", lootTable.location().toString()); tag.putLong("LootTableSeed", lootTableSeed); }
    }

    @Override public void loadAdditional(CompoundTag tag) {
        super.loadAdditional(tag);
        if (tag.contains("LootTable")) setLootTable(key(tag.getString("LootTable")), tag.getLong("LootTableSeed"));
    }
}
