// Stand-in for Minecraft's Container.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    void setChanged();
    boolean stillValid(Player player);
    default void startOpen(Player player) {}
    default void stopOpen(Player player) {}
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
    default boolean canTakeItem(Container target, int slot, ItemStack stack) { return true; }

    static boolean stillValidBlockEntity(BlockEntity entity, Player player) {
        return entity.getLevel().getBlockEntity(entity.getBlockPos()) == entity && player.distanceToSqr(Vec3.atCenterOf(entity.getBlockPos())) <= 64;
    }

    /** Puts the stack into the slots that take it, topping up equal stacks first; returns what did not fit. */
    static ItemStack insert(Container to, ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) for (int slot = 0; slot < to.getContainerSize() && !stack.isEmpty(); slot++) {
            ItemStack there = to.getItem(slot);
            if (!to.canPlaceItem(slot, stack) || (pass == 0 ? there.isEmpty() || there.getItem() != stack.getItem() : !there.isEmpty())) continue;
            // Caps every slot at 64 for any item, whereas Minecraft's own item transfers stop at
            // the item's maximum stack size, such as 16 for ender pearls.
            int moved = Math.min(stack.getCount(), 64 - there.getCount());
            to.setItem(slot, stack.copyWithCount(there.getCount() + moved));
            stack = stack.copyWithCount(stack.getCount() - moved);
        }
        return stack;
    }
}
