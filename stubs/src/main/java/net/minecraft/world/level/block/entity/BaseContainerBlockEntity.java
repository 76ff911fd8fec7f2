// Stand-in for Minecraft's BaseContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    protected final NonNullList<ItemStack> items;
    private final BlockState state;

    protected BaseContainerBlockEntity(BlockPos pos, BlockState state, int size) { super(pos, state); this.state = state; items = NonNullList.withSize(size, ItemStack.EMPTY); }
    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
    // No container is locked in the stand-in.
    public boolean canOpen(Player player) { return true; }
    public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); }
    /**
     * Shows the block's registry id; Minecraft shows a custom name or the block's translated name.
     */
    public Component getDisplayName() { return Component.literal(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString()); }
    /**
     * Always a 9x3 chest menu whatever the size; Minecraft leaves the menu to each subclass.
     */
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return canOpen(player) ? new ChestMenu(MenuType.GENERIC_9x3, id, inventory, this, Math.max(1, items.size() / 9)) : null; }
    // The console sets a container up with one of each item it names.
    @Override public void setUp(List<String> words) { words.forEach(id -> Container.insert(this, new ItemStack(Items.get(id), 1))); }
    @Override public void saveAdditional(CompoundTag tag) { ContainerHelper.saveAllItems(tag, items, null); }
    @Override public void loadAdditional(CompoundTag tag) { ContainerHelper.loadAllItems(tag, items, null); }
}
